/*
 * Puts map layers onto a Google Maps view: it stacks tile overlays from TileDatabase providers,
 * keeps a single location arrow marker, and turns app overlay models (circles, markers, polylines,
 * scheme markers) into live map objects. Each live object is stored under its overlay id as an
 * OverlayHandle, so adding under an existing id first removes the old object, and every removal
 * goes through the handle. Tile overlays and their providers are kept in lists so that
 * setTileProviders can drop the previous set and clear can tear everything down, closing the
 * providers.
 */
package app.map.overlay

import android.content.Context
import android.location.Location
import androidx.core.content.ContextCompat
import app.map.model.Coordinates
import app.map.tiles.TileDatabase
import app.map2.TileDatabaseProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import map.overlay.MapCircle
import map.overlay.MapMarker
import map.overlay.MapPolyline
import map.overlay.MapSchemeMarker
import map.overlay.Overlay
import ui.IconFactory
import app.util2.OverlayLists
import app.map2.DrawableTintHelper
import map.layers.MapLayers

class TileOverlayManager(private val map: GoogleMap, private val context: Context) : MapLayers {
    /**
     * Overlay id to the live map object drawn for it; an id holds at most one object at a time.
     */
    private val overlays = HashMap<String, OverlayHandle>()
	private val tileOverlays = ArrayList<TileOverlay>()
	/**
	 * The location arrow marker, created on the first updateLocation that succeeds and moved on
	 * later calls.
	 */
	private var overlay: Marker? = null
	override val zoomRange = 11.0..14.0
	/**
	 * Kept so that clear can close every provider that was handed in.
	 */
	private val providers = ArrayList<TileDatabase>()

	/**
	 * Removes the tile overlays from any earlier call before adding new ones, so repeated calls do
	 * not stack layers.
	 */
	override fun setTileProviders(tilesProviders: List<TileDatabase>) {
		tileOverlays.forEach { it.remove() }
		tileOverlays.clear()
		providers.clear()
		providers += tilesProviders

		// Providers are added in ascending tileSize order, as set by ProviderOrderComparator.
		tilesProviders.sortedWith(ProviderOrderComparator()).forEach { provider ->
			// Providers with a smaller value get a higher z-index, never below 1
			val altitude = 9998f - provider.tileSize
			// For example, tileSize 256 gives zIndex 9742, while tileSize 10000 gives -2 and is
			// clamped to 1.
			val height = if (altitude <= 0f) 1f else altitude
			val tileOverlayOptions = TileOverlayOptions()
			tileOverlayOptions.tileProvider(TileDatabaseProvider(provider))
			tileOverlayOptions.fadeIn(true)
			tileOverlayOptions.zIndex(height)
			// scaleFactor is passed as the transparency, where 0 is fully opaque and 1 is fully
			// transparent.
			val opacity = provider.scaleFactor.toFloat()
			tileOverlayOptions.transparency(opacity)
			val tileOverlay = map.addTileOverlay(tileOverlayOptions)
			// addTileOverlay can return null; only overlays that were really added are kept for
			// later removal.
			if (tileOverlay != null) {
				tileOverlays += tileOverlay
			}
		}
	}

	/**
	 * Moves the existing arrow marker, or creates it on the first call; arrow is a drawable
	 * resource id.
	 */
	override fun updateLocation(location: Location, arrow: Int) {
		overlay.let { marker ->
			if (marker != null) {
				marker.position = LatLng(location.latitude, location.longitude)
				marker.rotation = location.bearing
				// The icon is loaded again on each call, so a different arrow resource takes
				// effect at once; a missing drawable gives a null icon.
				marker.setIcon(ContextCompat.getDrawable(context, arrow)?.let(IconFactory::fromDrawable))
			} else {
				map.addMarker(
					MarkerOptions().apply {
						position(LatLng(location.latitude, location.longitude))
						icon(ContextCompat.getDrawable(context, arrow)?.let(IconFactory::fromDrawable))
						// The maximum zIndex keeps the arrow above the other markers; the centred
						// anchor and flat marker let rotation show the bearing around the
						// position.
						zIndex(Float.MAX_VALUE)
						anchor(0.5f, 0.5f)
						flat(true)
						rotation(location.bearing)
					}
				).also { it?.let { marker -> overlay = marker } }
			}
		}
	}

	/**
	 * Each overlay replaces whatever is stored under its id; the new object is built according to
	 * the overlay's runtime type.
	 */
	override fun updateOverlays(list: List<Overlay>) {
		list.forEach { overlay ->
			val markerId = overlay.id

			// Removing first avoids duplicates; if no new object is built, as for a scheme marker
			// outside the view, the id ends up with no entry.
			overlays[markerId]?.remove()
			overlays.remove(markerId)

            val handle: OverlayHandle? = when(overlay) {
                is MapCircle -> {
                    val circle = map.addCircle(
                        CircleOptions().apply {
                            radius(overlay.radius)
                            center(LatLng(overlay.center.latitude, overlay.center.longitude))

                            zIndex(overlay.zIndex)
                            strokeWidth(overlay.width)
                            visible(overlay.isVisible)
                            // overlay.color is a color resource id, turned into a color value
                            // here.
                            fillColor(ContextCompat.getColor(context, overlay.color))
                        }
                    )
                    OverlayHandle.CircleHandle(circle)
                }
                is MapMarker -> {
                    val resId = overlay.icon
                    val color = overlay.colorName
                    // When ignoreColor is set, the drawable is used as it is; otherwise it is
                    // tinted with the color's colorRes.
                    val isImage = overlay.ignoreColor
                    val drawable =
                        if (isImage) ContextCompat.getDrawable(context, resId)
                        else DrawableTintHelper.getTintedDrawable(context, resId, color.colorRes)

                    val animatedMarker = map.addMarker(
                        MarkerOptions().apply {
                            title(overlay.title)
                            position(LatLng(overlay.position.latitude, overlay.position.longitude))
                            icon(drawable?.let(IconFactory::fromDrawable))
                            zIndex(overlay.zIndex)
                            // The snippet carries the color's string form.
                            snippet(color.toString())
                            anchor(overlay.uAnchor, overlay.vAnchor)
                        }
                    )

                    // The tag is copied onto the marker so that map callbacks can identify the
                    // model behind it.
                    animatedMarker?.let { it.tag = overlay.tag }
                    OverlayHandle.MarkerHandle(animatedMarker)
                }
                is MapPolyline -> {
                    val points = overlay
                        .points
                        .map { LatLng(it.latitude, it.longitude) }
                    val polyline = map.addPolyline(
                        PolylineOptions().apply {
                            addAll(points)

                            color(ContextCompat.getColor(context, overlay.color))
                            width(overlay.width)
                            zIndex(overlay.zIndex)
                            visible(true)
                            // Geodesic segments follow great-circle paths rather than straight
                            // screen lines.
                            geodesic(true)
                            // A track line (tagged) opens its dialog on a tap.
                            clickable(overlay.tag != null)
                            // A null pattern draws a solid line; otherwise the line is drawn as
                            // dots separated by 8-pixel gaps.
                            pattern(if (overlay.isSolid) null else OverlayLists.listOf(Dot(), Gap(8f)))
                        }
                    )
                    polyline.tag = overlay.tag
                    OverlayHandle.PolylineHandle(polyline)
                }
                is MapSchemeMarker -> {
                    // The visible region is read at the time of the call, so a scheme marker that
                    // is off-screen now is not drawn later unless updateOverlays is called again.
                    val projection = map.projection
                    val bbox = projection.visibleRegion.latLngBounds
                    val point = overlay.position
                    val y = point.latitude
                    val x = point.longitude

                    // Scheme markers are only added while inside the visible region
                    if (bbox.contains(LatLng(y, x))) {
                        val marker = map.addMarker(
                            MarkerOptions().apply {
                                position(LatLng(y, point.longitude))
                                icon(ContextCompat.getDrawable(context, overlay.icon)?.let(IconFactory::fromDrawable))
                                zIndex(overlay.zIndex)
                                anchor(overlay.uAnchor, overlay.vAnchor)
                            }
                        )

                        marker?.tag = overlay.tag
                        OverlayHandle.MarkerHandle(marker)
                    } else {
                        null
                    }
                }
            }
            // Only an object that was really created is recorded under the id.
            handle?.let { overlays[overlay.id] = it }
		}
	}

	/**
	 * Works only on circles: it returns false if the id is unknown or holds another kind of
	 * object. The live circle's current state is copied into a MapCircle, passed to edit, and the
	 * result is written back.
	 */
	override fun updateOverlay(id: String, edit: (MapCircle) -> MapCircle): Boolean {
        val handle = overlays[id] as? OverlayHandle.CircleHandle ?: return false
        val circle = handle.circle

        val circle1 = edit(
            MapCircle(
                id,
                Coordinates(circle.center.latitude, circle.center.longitude),
                circle.isVisible,
                circle.strokeWidth,
                circle.radius,
                circle.zIndex,
                circle.fillColor
            )
        )
        // The color is written into fillColor as it is, without the resource lookup used in
        // updateOverlays; the snapshot passed to edit also holds the raw fillColor.
        circle.radius = circle1.radius
        circle.isVisible = circle1.isVisible
        circle.strokeWidth = circle1.width
        circle.zIndex = circle1.zIndex
        circle.center = circle1.center.let { LatLng(it.latitude, it.longitude) }
        circle.fillColor = circle1.color
        return true
	}

	/**
	 * Removes every entry whose id contains "scheme_marker".
	 */
	override fun removeSchemeMarkers() {
		overlays.iterator().run {
			while (hasNext()) {
				val next = next()
                if (next.key.contains("scheme_marker")) {
                    next.value.remove()
                    // Removing through the iterator keeps the loop valid while the map shrinks.
                    remove()
				}
			}
		}
	}

	/**
	 * Ids that are not present are skipped.
	 */
	override fun removeOverlays(ids: List<String>) {
		ids.forEach { id ->
			overlays[id]?.remove()
			overlays.remove(id)
		}
	}

	fun clear() {
		// The keys are copied first because removeOverlays changes the map while it walks the
		// list.
		removeOverlays(overlays.keys.toList())
		tileOverlays.forEach(TileOverlay::remove)
		tileOverlays.clear()
		providers.forEach { it.close() }
	}

    /** The live map object behind one overlay id. */
    private sealed class OverlayHandle {
        /**
         * Takes the wrapped object off the map.
         */
        abstract fun remove()

        class CircleHandle(val circle: Circle) : OverlayHandle() {
            override fun remove() = circle.remove()
        }

        /**
         * The marker is nullable because addMarker can return null; removal is then a no-op.
         */
        class MarkerHandle(val marker: Marker?) : OverlayHandle() {
            override fun remove() {
                marker?.remove()
            }
        }

        class PolylineHandle(val polyline: Polyline) : OverlayHandle() {
            override fun remove() = polyline.remove()
        }
    }

    /**
     * Orders providers by ascending tileSize, so a provider with tileSize 256 comes before one
     * with 512 and gets the higher zIndex.
     */
    private class ProviderOrderComparator : Comparator<TileDatabase> {
		override fun compare(o1: TileDatabase, o2: TileDatabase): Int {
			return o1.tileSize.compareTo(o2.tileSize)
		}
	}
}
