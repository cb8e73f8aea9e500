/*
 * Pairs the latitude and longitude hemispheres of one coordinate.
 */
package coordinateconverter

data class CardinalDirections(
    val cardinalDirectionsLat: LatitudeDirection,
    val cardinalDirectionsLng: LongitudeDirection,
)
