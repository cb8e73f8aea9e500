package waypoint

import androidx.lifecycle.ViewModel
import app.domain.repository.CatalogRepository
import app.domain.repository.PointRepository

/**
 * The view model that app.di2.WaypointViewModelDefinition builds for a track's waypoints; no screen
 * of this build reads it yet, so it holds only what the definition hands in.
 */
class WaypointViewModel(
    val trackId: Long,
    val catalogRepository: CatalogRepository,
    val pointRepository: PointRepository
) : ViewModel()
