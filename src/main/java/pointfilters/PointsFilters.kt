package pointfilters

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.obtavia.app.R

/** Navigation to the points list narrowed to a period of days. */
object PointsFilters {

    /** The list's arguments: the period's bounds in epoch milliseconds. */
    const val ARG_START_DATE = "startDate"
    const val ARG_END_DATE = "endDate"

    /**
     * The points of the [days] days that end [endOffset] milliseconds before now: periodFilter(0L, 7)
     * is the last week.
     */
    fun periodFilter(endOffset: Long, days: Int): NavDirections {
        val end = System.currentTimeMillis() - endOffset
        val start = end - days * MILLIS_PER_DAY
        return PeriodDirections(start, end)
    }

    private const val MILLIS_PER_DAY = 24L * 60 * 60 * 1000

    private data class PeriodDirections(val start: Long, val end: Long) : NavDirections {
        override val actionId: Int = R.id.action_global_pointsFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putLong(ARG_START_DATE, start)
                putLong(ARG_END_DATE, end)
            }
    }
}
