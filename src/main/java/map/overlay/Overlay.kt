package map.overlay

/**
 * Something drawn on the map under a stable id (a marker, scheme marker, circle or line); zIndex
 * orders the overlays.
 */
sealed interface Overlay {
    val id: String
    val zIndex: Float

    companion object {
        val zIndexComparator: Comparator<Overlay> = ZIndexComparator()
    }
}
