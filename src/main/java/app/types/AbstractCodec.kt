package app.types

import app.map.geometry.MappedRange
import app.map.model.Coordinates

/**
 * The map navigator a map screen hands to MapDelegate (its camera: centre, zoom, bearing, moves and
 * screen projection). MapStateCodec implements it over osmdroid's MapView. The library internals R8
 * merged into this class are in AbstractCodecInternals.kt.
 */
abstract class AbstractCodec {

    /** The camera bearing in degrees. */
    abstract fun getAnimationFraction(): Float

    /** The map centre. */
    abstract fun getCurrentRange(): Coordinates

    /** The zoom level. */
    abstract fun getCurrentNumber(): Number

    /**
     * Defaults are evaluated at each call, so omitted arguments take the current centre and zoom
     * at that moment.
     */
    abstract fun moveCamera(
        position: Coordinates = getCurrentRange(),
        zoom: Number = getCurrentNumber(),
        bearing: Float? = null,
        animated: Boolean = false,
        updateSaveState: Boolean = true,
    )

    /** Shows the area between the four bounds; a zoom above 0 is kept as the upper limit. */
    abstract fun drawRectangle(north: Double, south: Double, east: Double, west: Double, zoom: Int)

    /** The on-screen pixel of a map position. */
    abstract fun toScreenPoint(range: Coordinates): MappedRange

    /** Called once by MapDelegate when the controls are bound. */
    abstract fun prepareMapArtifacts()

    /** Called when the overlay (the controls layer) is clicked. */
    abstract fun onOverlayClicked()
}
