package app.map;

import app.clicks.MapCameraEvents;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import ru.obtavia.app.ui.fragments.map.GoogleMapFragment;

/**
 * Bridges the Google map's camera listeners to MapDelegate. The map keeps one listener of each
 * kind, so each one set here also keeps the fragment's scale bar up to date.
 */
public final class GoogleMapEventBridge implements MapCameraEvents {

  public final GoogleMapFragment fragment;

  public GoogleMapEventBridge(GoogleMapFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void setOnGestureMoveListener(Function0<Unit> t) {
    GoogleMap map = fragment.getGoogleMap();
    // Skipped while the fragment has no map yet.
    if (map != null) {
      map.setOnCameraMoveStartedListener(reason -> {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
          t.invoke();
        }
      });
    }
  }

  @Override
  public void setOnZoomChangeListener(Function3<? super Boolean, ? super Boolean, ? super Double, Unit> t) {
    GoogleMap map = fragment.getGoogleMap();
    if (map != null) {
      map.setOnCameraIdleListener(() -> {
        fragment.updateScaleFromCamera();
        CameraPosition position = map.getCameraPosition();
        float zoom = position.zoom;
        t.invoke(zoom < map.getMaxZoomLevel(), zoom > map.getMinZoomLevel(), (double) zoom);
      });
    }
  }

  @Override
  public void setOnCameraMoveListener(Function0<Unit> t) {
    GoogleMap map = fragment.getGoogleMap();
    if (map != null) {
      map.setOnCameraMoveListener(() -> {
        fragment.updateScaleFromCamera();
        t.invoke();
      });
    }
  }
}
