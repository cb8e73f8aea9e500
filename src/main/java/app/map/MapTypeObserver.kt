/*
 * Applies a chosen map type to the fragment's Google map. For Osm it adds the fragment's tile
 * provider as an overlay, and for any other type it removes the overlay. Nothing happens until
 * googleMap is set.
 */
package app.map

import app.googlemap.toGoogleMapType
import com.google.android.gms.maps.model.TileOverlayOptions
import ru.obtavia.app.ui.fragments.map.GoogleMapFragment

internal class MapTypeObserver(val fragment: GoogleMapFragment) : Function1<app.map.model.MapType?, Unit> {
    override fun invoke(mapType: app.map.model.MapType?) {
        val googleMap = fragment.googleMap
        if (googleMap != null) {
            // A null mapType throws NullPointerException here.
            googleMap.mapType = toGoogleMapType(mapType!!)

            if (mapType == app.map.model.MapType.Osm) {
                // The old tile overlay is removed before it is replaced. The other branch does
                // the same before clearing it.
                fragment.mapListener?.remove()
                // The new overlay handle is stored in mapListener so the next type change can
                // remove it.
                fragment.mapListener = fragment.googleMap?.addTileOverlay(TileOverlayOptions().apply {
                    tileProvider(fragment.dependencyLazy.value)
                    fadeIn(false)
                    // The overlay sits at zIndex 0 and appears without fading in.
                    zIndex(0.0f)
                })
            } else {
                fragment.mapListener?.remove()
                fragment.mapListener = null
            }
        }
    }
}
