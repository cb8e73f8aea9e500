package ru.obtavia.app.ui.fragments.map

import tilesource.TileSource

// Moves the OSM map to the point of the given source and redraws it
fun OsmMapFragment.updateMapCenter(locationFlow: TileSource) {
    mapBinding!!.mapView.controller.c(locationFlow.toGeoPoint())
    // Forces a redraw at the new center even if nothing else triggers one.
    mapBinding!!.mapView.invalidate()
}
