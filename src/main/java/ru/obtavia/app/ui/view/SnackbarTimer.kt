/*
 * A layout that shows a timer card with an icon and a time label. The constructor inflates the
 * card, binds its two children by id, and fails at once if either is missing. Callers then push
 * elapsed time through updateTime, which rewrites the label each call.
 */
package ru.obtavia.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.Job
import com.google.android.material.textview.MaterialTextView
import ru.obtavia.app.databinding.ViewTimerBinding
import ru.obtavia.app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SnackbarTimer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = DEFAULT_VALUE
) : ConstraintLayout(context, attrs, defStyle) {

    lateinit var binding: ViewTimerBinding
    var timerState: Job? = null

    init {
        // The card is inflated unattached and then added, so it becomes this layout's only child,
        // and the binding wraps it.
        val view = LayoutInflater.from(context).inflate(R.layout.pt_view_timer, this, false)
        addView(view)
        val timerIcon = ViewBindings.findChildViewById<View>(view, 2131362433)
        val timerText = if (timerIcon != null) {
            ViewBindings.findChildViewById<MaterialTextView>(view, 2131362434)
        } else {
            null
        }
        // Reports the first missing view: the icon if it is absent, or else the text, because the
        // text is looked up only when the icon exists.
        if (timerIcon == null || timerText == null) {
            // Report the first child view that could not be found
            val missingId = if (timerIcon == null) 2131362433 else 2131362434
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = ViewTimerBinding(view as CardView, timerIcon, timerText)
        timerIcon.setBackgroundResource(R.drawable.pt_ic_timer)
    }

    fun updateTime(time: Long) {
        // The time is formatted in UTC, so a duration in milliseconds shows as elapsed time:
        // 3,725,000 ms gives 01:02:05. The hours wrap each day, so 25 hours (90,000,000 ms) shows
        // as 01:00:00.
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val formattedTime = sdf.format(Date(time))
        binding.timerText.text = formattedTime
    }

    private companion object {
        const val DEFAULT_VALUE = 0
    }
}
