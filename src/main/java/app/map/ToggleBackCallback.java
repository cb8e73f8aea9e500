package app.map;

import android.os.Handler;
import android.os.Looper;
import androidx.activity.OnBackPressedCallback;

public final class ToggleBackCallback extends OnBackPressedCallback {

  public final RouteFragment host;

  public ToggleBackCallback(RouteFragment host) {
    super(true);
    this.host = host;
  }

  @Override
  public void handleOnBackPressed() {
    MapViewModel viewModel = host.getMapViewModel();
    // Flip the flag and publish the previous state.
    if (viewModel.isTracking) {
      viewModel.isTracking = false;
      viewModel.getBusyEvents().setValue(true);
    } else {
      viewModel.isTracking = true;
      viewModel.getBusyEvents().setValue(false);
    }
    // Each call posts its own task 2000 ms later on the main thread; none are cancelled here. The
    // task ends the 2 s window for a second press.
    new Handler(Looper.getMainLooper())
        .postDelayed(() -> viewModel.isTracking = false, 2000L);
  }
}
