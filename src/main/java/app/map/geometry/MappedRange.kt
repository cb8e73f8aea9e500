package app.map.geometry

/** A position on the screen, in pixels of the map view. */
data class MappedRange(val x: Float, val y: Float)
