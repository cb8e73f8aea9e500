/*
 * Fetches a ride's stored bounds from the repository and posts them to the camera LiveData as a
 * map viewport.
 */
package tracks

import app.map.model.PointSelection

/**
 * Загрузка границ трека и передача их в mutableCamera.
 */
class TrackBoundsCoroutine(
    private val viewModel: TrackViewModel,
    private val trackId: Long,
) {
    suspend operator fun invoke() {
        val bounds = viewModel.repository.getRideBounds(trackId)
        val viewport = PointSelection.MapViewport(
            north = bounds.north,
            south = bounds.south,
            east = bounds.east,
            west = bounds.west,
            zoom = 0,
        )
        // postValue hands the value to the main thread, so this can run off it.
        viewModel.mutableCamera.postValue(viewport)
    }
}
