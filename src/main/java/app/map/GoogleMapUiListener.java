package app.map;

import android.os.RemoteException;

import app.helpers.MapUiListener;
import callbacks.CameraChangeCallbacks;

import ru.obtavia.app.ui.fragments.map.GoogleMapFragment;

/**
 * Each call does nothing when the fragment has no Google map yet.
 */
public final class GoogleMapUiListener implements MapUiListener {

  public final GoogleMapFragment fragment;

  public GoogleMapUiListener(GoogleMapFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCameraChange(CameraChangeAction t) {
    GoogleMapFragment gm = fragment;
    M3.a_2 map = gm.googleMap;
    if (map != null) {
      CameraChangeCallbacks callbacks = new CameraChangeCallbacks(t, gm);
      N3.b delegate = map.a;
      try {
        delegate.G0(new M3.j_2(callbacks));
      } catch (RemoteException e) {
        throw new O3.p_2(e);
      }
    }
  }

  @Override
  public void onMapClick(MapClickAction t) {
    GoogleMapFragment gm = fragment;
    M3.a_2 map = gm.googleMap;
    if (map != null) {
      MarkerClickCallback clickCallback = new MarkerClickCallback(t, gm);
      N3.b delegate = map.a;
      try {
        delegate.P0(new M3.x_2(clickCallback));
      } catch (RemoteException e) {
        throw new O3.p_2(e);
      }
    }
  }
}
