package app.map;

import app.map.model.Coordinates;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ru.obtavia.app.ui.fragments.map.GoogleMapFragment;

/**
 * Google map listener that holds the map tap handler and its fragment: a press passes its position
 * on as Coordinates (a long press, as OsmMapUiListener hands it to MapLongPressMapper).
 */
public final class MarkerClickCallback implements GoogleMap.OnMapLongClickListener {

  public final Function1<Coordinates, Unit> callback;
  public final GoogleMapFragment fragment;

  public MarkerClickCallback(Function1<Coordinates, Unit> callback, GoogleMapFragment fragment) {
    this.callback = callback;
    this.fragment = fragment;
  }

  @Override
  public void onMapLongClick(LatLng latLng) {
    callback.invoke(new Coordinates(latLng.latitude, latLng.longitude));
  }
}
