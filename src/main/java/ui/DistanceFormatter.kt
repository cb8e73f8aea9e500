/*
 * Formats a distance in meters as a localized string. Values below 1000 show as whole meters,
 * values below 10000 as fractional kilometers, and larger values as truncated whole kilometers.
 */
package ui

import android.content.Context

import ru.obtavia.app.R

object DistanceFormatter {
    private val smallRange = 0f..<1000f
    private val largeRange = 1000f..<10000f

    fun formatDistance(distMeters: Float, context: Context): String {
        // Negative values and NaN fall into neither range and take the rounded branch. For
        // example, 2500f gives 2.5 km and 12345f gives 12 km.
        return when {
            smallRange.contains(distMeters) -> context.getString(R.string.distanceMetersText, distMeters.toInt())
            largeRange.contains(distMeters) -> context.getString(R.string.distanceKmText, distMeters / 1000.0f)
            else -> context.getString(R.string.distanceKmTextRounded, distMeters.toInt() / 1000)
        }
    }
}
