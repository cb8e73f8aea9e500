/*
 * Coroutine body that passes the demo-scheme flag on to the view model's gpsSource when it runs.
 * The view model and the flag are captured at construction, and each new instance carries both.
 * The body never returns the suspension marker, so it runs in a single pass.
 */
package app.map;

@B6.e_2(
    c = "ru.obtavia.app.ui.fragments.map.MapViewModel$setShowDemoScheme$1",
    f = "MapViewModel.kt",
    l = {},
    m = "invokeSuspend")
public final class DemoSchemeToggleAction extends B6.i_2 implements J6.p_2 {

  public final MapViewModel viewModel;
  public final boolean demoEnabled;

  public DemoSchemeToggleAction(MapViewModel viewModel, boolean demoEnabled, z6.d_2<? super DemoSchemeToggleAction> continuation) {
    super(2, (z6.d_2) continuation);
    this.viewModel = viewModel;
    this.demoEnabled = demoEnabled;
  }

  @Override
  public final z6.d_2<v6.w_2> create(Object obj, z6.d_2<?> continuation) {
    // Copies the captured view model and flag into a new instance tied to the given continuation.
    // The first argument is ignored.
    return (z6.d_2<v6.w_2>) (z6.d_2) new DemoSchemeToggleAction(this.viewModel, this.demoEnabled, (z6.d_2) continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // Builds a new instance bound to the continuation and runs its body at once with the unit
    // value.
    return ((DemoSchemeToggleAction) (Object) create((b8.F_2) obj, (z6.d_2) obj2)).invokeSuspend(v6.w_2.a);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    A6.a_2 coroutineSuspended = A6.a_2.COROUTINE_SUSPENDED;
    v6.m_2.b(obj);
    // Only this call does any work. The result is always the unit value.
    this.viewModel.gpsSource.setShowDemoScheme(this.demoEnabled);
    return v6.w_2.a;
  }
}
