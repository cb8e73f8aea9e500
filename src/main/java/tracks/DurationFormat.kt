package tracks

import java.util.Locale

/**
 * A track's duration in milliseconds as hours, minutes and seconds ("01:02:03"); hours go past 24.
 */
fun formatDuration(durationMs: Long): String {
    val totalSeconds = durationMs / 1000
    return String.format(Locale.getDefault(), "%02d:%02d:%02d", totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60)
}
