package ru.obtavia.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import kotlinx.coroutines.Job
import ru.obtavia.app.databinding.SnackbarTimerBinding
import java.util.Locale

/**
 * The recording timer over the map (OverlayBinding.snackbarTimer). RecStateCollector owns its
 * ticking job and shows or hides timerContainer.
 */
class SnackbarTimerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val binding: SnackbarTimerBinding =
        SnackbarTimerBinding.bind(LayoutInflater.from(context).inflate(ru.obtavia.app.R.layout.snackbar_timer, this, true))

    var job: Job? = null

    /** Shows the elapsed time as h:mm:ss. */
    fun setElapsedTime(millis: Long) {
        val seconds = millis / 1000
        binding.timerText.text =
            String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
