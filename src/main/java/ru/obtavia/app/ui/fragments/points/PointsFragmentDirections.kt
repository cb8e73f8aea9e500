package ru.obtavia.app.ui.fragments.points

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.obtavia.app.R

/** The points list's navigation actions with their arguments (what safe-args would generate). */
object PointsFragmentDirections {

    /** Opens the point editor on a copy of the point with that id. */
    fun actionCopyPoint(argPointId: Long): NavDirections = ActionCopyPoint(argPointId)

    private data class ActionCopyPoint(val argPointId: Long) : NavDirections {
        override val actionId: Int = R.id.action_copy_point
        override val arguments: Bundle get() = Bundle().apply { putLong("argPointId", argPointId) }
    }
}
