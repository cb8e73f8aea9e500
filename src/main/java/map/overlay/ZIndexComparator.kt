/*
 * Orders overlays by ascending zIndex and breaks ties by id, so overlays with different ids and
 * equal zIndex never compare as equal.
 */
package map.overlay

class ZIndexComparator : Comparator<Overlay> {

    override fun compare(mapElement1: Overlay, mapElement2: Overlay): Int {
        val result = mapElement1.zIndex.compareTo(mapElement2.zIndex)
        return if (result == 0 && mapElement1.id != mapElement2.id) {
            mapElement1.id.toString().compareTo(mapElement2.id.toString())
        } else {
            result
        }
    }
}
