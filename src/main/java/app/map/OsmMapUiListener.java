/*
 * Installs camera-change and map-click actions on the fragment's osmMap controller by storing
 * wrapper objects in its handler fields. No handler is set while osmMap is null.
 */
package app.map;

import app.helpers.MapUiListener;
import app.osm.OsmMapController;

import ru.obtavia.app.ui.fragments.map.OsmMapFragment;

public final class OsmMapUiListener implements MapUiListener {

  public final OsmMapFragment fragment;

  public OsmMapUiListener(OsmMapFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCameraChange(CameraChangeAction t) {
    OsmMapFragment osm = fragment;
    OsmMapController source = osm.osmMap;
    if (source != null) {
      // Each call overwrites the earlier handler. The wrapper also keeps the fragment alongside
      // the action.
      source.cameraChangeHandler = new MapTapMapper(t, osm);
    }
  }

  @Override
  public void onMapClick(MapClickAction t) {
    OsmMapFragment osm = fragment;
    OsmMapController source = osm.osmMap;
    if (source != null) {
      source.mapClickHandler = new MapLongPressMapper(t, osm);
    }
  }
}
