package map.overlay

/**
 * Something drawn on the map under a stable id; zIndex orders the overlays.
 */
interface Overlay {
    val id: String
    val zIndex: Float

    companion object {
        val zIndexComparator: Comparator<Overlay> = ZIndexComparator()
    }
}
