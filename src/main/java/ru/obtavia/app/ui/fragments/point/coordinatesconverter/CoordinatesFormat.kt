package ru.obtavia.app.ui.fragments.point.coordinatesconverter

/**
 * The coordinate format the converter dialog reads: signed decimal degrees (the sign is the
 * hemisphere), decimal degrees, degrees and minutes, or degrees, minutes and seconds (the last
 * three with N/S and E/W buttons).
 */
sealed interface CoordinatesFormat {
    data object SignedDecimal : CoordinatesFormat
    data object DecimalDegrees : CoordinatesFormat
    data object DegreesMinutes : CoordinatesFormat
    data object DMS : CoordinatesFormat
}
