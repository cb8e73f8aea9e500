/*
 * Measuring holds support points and their distance; Disabled means no measurement.
 */
package app.map

import app.map.model.Coordinates

sealed class MeasureState {
    data object Disabled : MeasureState()
    data class Measuring(
        val supportPoints: List<Coordinates>,
        val distance: Float,
    ) : MeasureState()
}
