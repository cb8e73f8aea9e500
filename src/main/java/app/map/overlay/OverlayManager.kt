/*
 * Mirrors a set of overlay items and tile databases onto an osmdroid MapView obtained through
 * mapViewProvider. Items are kept twice: in itemsById for lookup by id and in sortedItems in z
 * order. addItem turns each item into a Polygon, Marker or Polyline and places it by that order.
 * Tile databases become TilesOverlay layers inserted below the item block, each faded by its scale
 * factor. Batch updates end in refreshOverlays, which lifts polylines and then markers to the top
 * and redraws; removal looks up the stored item first, because its type decides which map overlay
 * to drop.
 */
package app.map.overlay

import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.DashPathEffect
import android.location.Location
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.map.archive.TileDatabaseArchive
import app.map.tiles.TileDatabase
import app.map2.DrawableTintHelper
import map.layers.MapLayers
import java.lang.ref.WeakReference
import map.overlay.MapCircle
import map.overlay.MapMarker
import map.overlay.MapPolyline
import map.overlay.MapSchemeMarker
import map.overlay.Overlay
import org.osmdroid.tileprovider.MapTileProviderArray
import org.osmdroid.tileprovider.modules.MapTileApproximater
import org.osmdroid.tileprovider.modules.MapTileFileArchiveProvider
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.TilesOverlay

/**
 * onDataReady fires after batch updates and removals, onMarkerClick serves both marker kinds, and
 * onTrackClick serves polylines.
 */
class OverlayManager(
    private val mapViewProvider: () -> MapView,
    private val onDataReady: () -> Unit = {},
    val onMarkerClick: (Marker) -> Unit = {},
    private val onTrackClick: (Polyline) -> Unit = {},
) : MapLayers {

    // One entry per id; a later item with the same id replaces the earlier one.
    private val itemsById = HashMap<String, Overlay>()
    // addItem removes any entry with the same id before adding, so each id appears once, and an
    // item's index here sets its slot among the map overlays.
    private val sortedItems = sortedSetOf<Overlay>(Overlay.zIndexComparator)
    // Weak references let the manager recognize the TilesOverlay objects it added without keeping
    // them alive after they leave the map.
    private val tileOverlayRefs = mutableListOf<WeakReference<TilesOverlay>>()

    // Identity color matrix; index 18 (alpha scale) is set per tile layer
    private val colorMatrix = floatArrayOf(
        1f, 0f, 0f, 0f, 0f,
        0f, 1f, 0f, 0f, 0f,
        0f, 0f, 1f, 0f, 0f,
        0f, 0f, 0f, 1f, 0f,
    )
    // Kept so release can close each database.
    private val tileProviders = mutableListOf<TileDatabase>()

    override val zoomRange: ClosedFloatingPointRange<Double> = 12.2..16.3

    // Location and arrow are ignored by this implementation.
    override fun updateLocation(location: Location, arrow: Int) {}

    override fun setTileProviders(tilesProviders: List<TileDatabase>) {
        val mapView = mapViewProvider()
        val registerReceiver = SimpleRegisterReceiver(mapView.context)
        // Only tile overlays added here earlier are removed; tile overlays from elsewhere stay on
        // the map.
        mapView.overlays.removeAll { it is TilesOverlay && tileOverlayRefs.any { ref -> ref.get() == it } }
        tileOverlayRefs.clear()
        tileProviders.clear()
        tileProviders.addAll(tilesProviders)
        // Sorted by tileSize, largest first; each later layer lands one slot higher, so smaller
        // tile sizes draw above larger ones.
        tilesProviders.sortedWith { o1, o2 ->
            compareValues(o2.tileSize, o1.tileSize)
        }.forEach { provider ->
            val approximater = MapTileApproximater(16, 64)
            approximater.addProvider(
                MapTileFileArchiveProvider(registerReceiver, defaultTileSource, arrayOf(TileDatabaseArchive(provider)))
            )
            // defaultTileSource only names the source; tile data come from the TileDatabaseArchive
            // wrapping the provider.
            val tileLayer = MapTileProviderArray(defaultTileSource, registerReceiver, arrayOf(approximater))

            val tileOverlay = TilesOverlay(tileLayer, mapView.context, true, true).apply {
                setLoadingBackgroundColor(Color.TRANSPARENT)
                setLoadingLineColor(Color.TRANSPARENT)
                // Index 18 is the alpha multiplier of the 4x5 matrix, so a scaleFactor of 0.25
                // gives alpha 0.75 and a scaleFactor of 0 leaves the tiles opaque. The shared
                // array is overwritten for each provider.
                colorMatrix[18] = 1 - provider.scaleFactor
                setColorFilter(ColorMatrixColorFilter(colorMatrix))
            }

            // Places the layer just below the last sortedItems.size overlays, taken as the item
            // block. For example, with 5 overlays and 3 items the first layer goes to index 2 and
            // the next to index 3, since the list grew.
            val insertPosition = mapView.overlays.size - sortedItems.size
            mapView.overlays.add(insertPosition, tileOverlay)
            tileOverlayRefs.add(WeakReference(tileOverlay))
        }
        refreshOverlays()
    }

    override fun updateOverlays(items: List<Overlay>) {
        items.forEach {
            if (it is MapSchemeMarker) {
                // Scheme markers are only added when they lie inside the visible area
                val mapBoundaries = mapViewProvider().projection.boundingBox
                val latitude = it.position.latitude
                // A box whose north edge lies below its south edge passes every latitude;
                // otherwise both bounds are exclusive.
                val latIn = mapBoundaries.latNorth < mapBoundaries.latSouth ||
                    latitude < mapBoundaries.latNorth && latitude > mapBoundaries.latSouth
                val longitude = it.position.longitude
                // East less than west means the visible box crosses the antimeridian: with west
                // 170 and east -170, longitude 175 passes and 0 does not.
                val lonIn = if (mapBoundaries.lonEast < mapBoundaries.lonWest) {
                    longitude <= mapBoundaries.lonEast || longitude >= mapBoundaries.lonWest
                } else {
                    longitude < mapBoundaries.lonEast && longitude > mapBoundaries.lonWest
                }
                if (latIn && lonIn) {
                    addItem(it)
                }
            } else {
                addItem(it)
            }
        }
        // onDataReady runs once per batch, after all items are stored and before the redraw.
        onDataReady()
        refreshOverlays()
    }

    // Returns false and changes nothing when the id is missing or is not a circle. The polygon on
    // the map is reshaped in place rather than rebuilt; if no polygon with that id is on the map,
    // only the stored item changes.
    override fun updateOverlay(itemId: String, update: (MapCircle) -> MapCircle): Boolean {
        val circle = mapViewProvider().overlays.filterIsInstance<Polygon>().firstOrNull { it.id == itemId }
        (itemsById[itemId] as? MapCircle)?.let {
            val updatedCircle = update(it)
            itemsById[itemId] = updatedCircle
            circle?.let { t ->
                t.setPoints(Polygon.pointsAsCircle(GeoPoint(updatedCircle.center.latitude, updatedCircle.center.longitude), updatedCircle.radius))
                t.isEnabled = updatedCircle.isVisible
            }
            refreshOverlays()
            return true
        }
        return false
    }

    override fun removeSchemeMarkers() {
        val iterator = itemsById.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Any id starting with "scheme_marker" counts as a scheme marker, whatever the item's
            // type.
            if (entry.key.startsWith("scheme_marker")) {
                // Must run before iterator.remove, because removeOverlayById reads the item's type
                // from itemsById. Removing through the iterator avoids a
                // ConcurrentModificationException from changing the HashMap during iteration.
                removeOverlayById(entry.key)
                iterator.remove()
                sortedItems.removeAll { it.id == entry.key }
            }
        }
        onDataReady()
        refreshOverlays()
    }

    override fun removeOverlays(ids: List<String>) {
        ids.forEach { id ->
            removeOverlayById(id)
            itemsById.remove(id)
            sortedItems.removeAll { it.id == id }
        }
        onDataReady()
        refreshOverlays()
    }

    // Stores or replaces the item and places its map overlay. It neither redraws nor calls
    // onDataReady; updateOverlays does both after a batch.
    fun addItem(item: Overlay) {
        // An id not yet in itemsById has no overlay on the map to be replaced.
        val isNew = item.id !in itemsById
        itemsById[item.id] = item
        sortedItems.removeAll { it.id == item.id }
        sortedItems.add(item)
        // Index in z order, one higher for a new item, which sortedItems counts but the map
        // doesn't hold yet. For example, 10 overlays, 4 sorted items and index 1 give insert
        // position 10 - 4 + 1 = 7 for an item already on the map.
        val index = sortedItems.indexOf(item) + if (isNew) 1 else 0
        // Overlay types other than these four are stored but get no map overlay.
        when {
            item is MapCircle -> {
                val mapView = mapViewProvider()
                // The position is taken before the old polygon is removed.
                val insertPosition = mapView.overlays.size - sortedItems.size + index
                // Replaces any earlier polygon with this id instead of adding a second one.
                mapView.overlays.removeAll { it is Polygon && it.id == item.id }
                val circle = Polygon(mapView).apply {
                    id = item.id
                    setPoints(Polygon.pointsAsCircle(
                        GeoPoint(item.center.latitude, item.center.longitude),
                        item.radius
                    ))
                    outlinePaint.color = ContextCompat.getColor(mapView.context, item.color)
                    outlinePaint.strokeWidth = item.width
                    isEnabled = item.isVisible
                    infoWindow = null
                }
                mapView.overlays.add(insertPosition, circle)
            }
            item is MapMarker -> {
                val mapView = mapViewProvider()
                val insertPosition = mapView.overlays.size - sortedItems.size + index
                // With ignoreColor the icon keeps its own colors; otherwise it is tinted with the
                // color resource of colorName.
                val drawable = if (item.ignoreColor) {
                    AppCompatResources.getDrawable(mapView.context, item.icon)
                } else {
                    val color = item.colorName.colorRes
                    DrawableTintHelper.getTintedDrawable(mapView.context, item.icon, color)
                }
                mapView.overlays.removeAll { it is Marker && it.id == item.id }
                val marker = Marker(mapView).apply {
                    position = GeoPoint(item.position.latitude, item.position.longitude)
                    id = item.id
                    setIcon(drawable)
                    title = item.title
                    setAnchor(item.uAnchor, item.vAnchor)
                    // subDescription carries the colorName text, so the callback can read it from
                    // the clicked marker.
                    subDescription = item.colorName.toString()
                    // Returning true marks the click as handled, so osmdroid's default marker
                    // handling is skipped and only onMarkerClick runs.
                    setOnMarkerClickListener { clickedMarker, _ ->
                        onMarkerClick(clickedMarker)
                        true
                    }
                    // relatedObject carries item.tag through to the click callback.
                    relatedObject = item.tag
                }
                mapView.overlays.add(insertPosition, marker)
            }
            item is MapPolyline -> {
                val mapView = mapViewProvider()
                val context = mapView.context
                mapView.overlays.removeAll { it is Polyline && it.id == item.id }
                val polyline = Polyline(mapView).apply {
                    id = item.id
                    setPoints(item.points.map { GeoPoint(it.latitude, it.longitude) })
                    outlinePaint.apply {
                        this.color = ContextCompat.getColor(context, item.color)
                        strokeWidth = item.width
                        // Non-solid lines are dashed, 8 px on and 8 px off.
                        if (!item.isSolid) pathEffect = DashPathEffect(floatArrayOf(8f, 8f), 0f)
                    }
                    setOnClickListener { clickedPolyline, _, _ ->
                        onTrackClick(clickedPolyline)
                        true
                    }
                    infoWindow = null
                    relatedObject = item.tag
                }
                // Appended with no z-order position; refreshOverlays then moves it above all
                // non-marker overlays anyway.
                mapView.overlays.add(polyline)
            }
            item is MapSchemeMarker -> {
                val mapView = mapViewProvider()
                val insertPosition = mapView.overlays.size - sortedItems.size + index
                // Scheme markers are never tinted and get no title.
                val drawable = AppCompatResources.getDrawable(mapView.context, item.icon)
                mapView.overlays.removeAll { it is Marker && it.id == item.id }
                val marker = Marker(mapView).apply {
                    position = GeoPoint(item.position.latitude, item.position.longitude)
                    id = item.id
                    setIcon(drawable)
                    setAnchor(item.uAnchor, item.vAnchor)
                    setOnMarkerClickListener { clickedMarker, _ ->
                        onMarkerClick(clickedMarker)
                        true
                    }
                    relatedObject = item.tag
                }
                mapView.overlays.add(insertPosition, marker)
            }
        }
    }

    // Keeps polylines and markers above all other overlays
    fun refreshOverlays() {
        val mapView = mapViewProvider()
        // filterIsInstance builds a separate list, so removing from overlays inside the loop does
        // not disturb the iteration. The relative order among polylines, and later among markers,
        // is kept.
        mapView.overlays.filterIsInstance<Polyline>().forEach {
            mapView.overlays.remove(it)
            mapView.overlays.add(it)
        }
        mapView.overlays.filterIsInstance<Marker>().forEach {
            mapView.overlays.remove(it)
            mapView.overlays.add(it)
        }
        // Requests a redraw so the new order and content show.
        mapView.invalidate()
    }

    fun release() {
        // Also fires onDataReady and a redraw.
        removeOverlays(itemsById.keys.toList())
        // Tile overlays leave the map before their databases are closed.
        mapViewProvider().overlays.removeAll { it is TilesOverlay && tileOverlayRefs.any { ref -> ref.get() == it } }
        tileOverlayRefs.clear()
        tileProviders.forEach { it.close() }
    }

    fun removeOverlayById(id: String) {
        // The overlay kind comes from the stored item, so this must run before the item leaves
        // itemsById. An unknown id matches null and removes nothing.
        when (itemsById[id]) {
            is MapCircle -> mapViewProvider().overlays.removeAll { it is Polygon && it.id == id }
            is MapMarker, is MapSchemeMarker -> mapViewProvider().overlays.removeAll { it is Marker && it.id == id }
            is MapPolyline -> mapViewProvider().overlays.removeAll { it is Polyline && it.id == id }
            null -> Unit
        }
    }

    companion object {
        /**
         * Serves only as the tile source handed to osmdroid's providers; the tiles themselves come
         * from the databases.
         */
        val defaultTileSource: ITileSource = TileSourceFactory.DEFAULT_TILE_SOURCE
    }
}
