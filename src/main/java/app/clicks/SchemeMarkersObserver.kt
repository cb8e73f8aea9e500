/*
 * While the lifecycle is started, redraws scheme markers on each emission: existing scheme markers
 * are removed, then each scheme with a centre becomes a marker.
 */
package app.clicks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import map.overlay.MapSchemeMarker
import kotlinx.coroutines.launch

class SchemeMarkersObserver(
    private val delegate: MapDelegate,
) {
    suspend fun observeSchemeMarkers() {
        delegate.lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                with(delegate) {
                    viewModel.schemeMarkers.collect { schemes ->
                        mapDrawer.removeSchemeMarkers()
                        mapDrawer.updateOverlays(
                            schemes
                                .filter { it.centerOfScheme != null }
                                .map { scheme ->
                                    // Marker icon drawable resource ids
                                    val icon = if (scheme.isSelected) 2131231033 else if (scheme.isFavorite) 2131231010 else 2131231121
                                    // Ids are prefixed with "scheme_marker|" and the scheme rides
                                    // along as the tag; the !! holds because null centres were
                                    // filtered out.
                                    MapSchemeMarker("scheme_marker|" + scheme.id, scheme.centerOfScheme!!, icon, tag = scheme)
                                })
                    }
                }
            }
        }
    }
}
