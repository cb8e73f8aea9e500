package app.map;

import ru.obtavia.app.ui.fragments.map.GoogleMapFragment;

/**
 * Google map listener that holds the map tap handler and its fragment.
 */
public final class MarkerClickCallback implements M3.a_2.d_2 {

  /**
   * Typed as J6.l_2, so any MapClickAction can be stored here.
   */
  public final J6.l_2 callback;
  public final GoogleMapFragment fragment;

  public MarkerClickCallback(MapClickAction callback, GoogleMapFragment fragment) {
    this.callback = callback;
    this.fragment = fragment;
  }

}
