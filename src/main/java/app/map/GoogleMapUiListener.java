/*
 * Registers tap and long-tap handlers on the fragment's Google map. The map is read from the
 * fragment at call time, so a call made before the map exists installs nothing and is not replayed
 * later.
 */
package app.map;

import app.clicks.MapTapEvents;
import app.map.model.Coordinates;
import com.google.android.gms.maps.GoogleMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.obtavia.app.ui.fragments.map.GoogleMapFragment;

/**
 * Taps on the fragment's Google map. Each call does nothing when the fragment has no Google map
 * yet.
 */
public final class GoogleMapUiListener implements MapTapEvents {

  public final GoogleMapFragment fragment;

  public GoogleMapUiListener(GoogleMapFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void setOnTapListener(Function0<Unit> t) {
    GoogleMap map = fragment.getGoogleMap();
    // A later call replaces the earlier handler, because the map holds a single click listener.
    if (map != null) {
      // The tapped position is dropped, so the handler only learns that a tap happened.
      map.setOnMapClickListener(latLng -> t.invoke());
    }
  }

  @Override
  public void setOnLongTapListener(Function1<? super Coordinates, Unit> t) {
    GoogleMap map = fragment.getGoogleMap();
    if (map != null) {
      // The LatLng is copied into Coordinates, with latitude first and then longitude.
      map.setOnMapLongClickListener(latLng -> t.invoke(new Coordinates(latLng.latitude, latLng.longitude)));
    }
  }
}
