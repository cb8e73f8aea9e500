package app.map;

import android.os.Handler;
import android.os.Looper;

public final class ToggleBackCallback extends androidx.activity.q_2 {

  public final RouteFragment host;

  public ToggleBackCallback(RouteFragment host) {
    super(true);
    this.host = host;
  }

  @Override
  public void a() {
    MapViewModel viewModel = host.getMapViewModel();
    // Flip the flag and publish the previous state.
    if (viewModel.isTracking) {
      viewModel.isTracking = false;
      viewModel.busyEvents.k(true);
    } else {
      viewModel.isTracking = true;
      viewModel.busyEvents.k(false);
    }
    // Each call posts its own task 2000 ms later on the main thread; none are cancelled here.
    new Handler(Looper.getMainLooper())
        .postDelayed(new androidx.appcompat.widget.a0_2(viewModel, 3), 2000L);
  }
}
