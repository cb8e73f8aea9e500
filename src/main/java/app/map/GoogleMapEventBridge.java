package app.map;

import android.os.RemoteException;

import app.helpers.MapEventListener;
import callbacks.TrackFragmentCallbacks;

import ru.obtavia.app.ui.fragments.map.GoogleMapFragment;

/**
 * Bridges {@link MapEventListener} callbacks to the fragment's Google map.
 */
public final class GoogleMapEventBridge implements MapEventListener {

  public final GoogleMapFragment fragment;

  public GoogleMapEventBridge(GoogleMapFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFirstLoad(FirstLoadAction t) {
    M3.a_2 map = fragment.googleMap;
    // Skipped while the fragment has no map yet; the action is dropped, not kept for later.
    if (map != null) {
      map.f(new RemoteAppUpdateService(fragment, t));
    }
  }

  @Override
  public void onMarkerClick(MarkerClickAction t) {
    M3.a_2 map = fragment.googleMap;
    if (map != null) {
      TrackFragmentCallbacks callbacks = new TrackFragmentCallbacks(t);
      N3.b delegate = map.a;
      try {
        delegate.n1(new M3.u_2(callbacks));
      } catch (RemoteException e) {
        throw new O3.p_2(e);
      }
    }
  }

  @Override
  public void onMapLongPress(MapLongPressAction t) {
    M3.a_2 map = fragment.googleMap;
    if (map != null) {
      ColorPickerSelectionListener listener = new ColorPickerSelectionListener(fragment, t);
      N3.b delegate = map.a;
      try {
        delegate.l1(new M3.w_2(listener));
      } catch (RemoteException e) {
        throw new O3.p_2(e);
      }
    }
  }
}
