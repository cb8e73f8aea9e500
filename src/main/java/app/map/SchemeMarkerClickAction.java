/*
 * Coroutine body run when a scheme marker is clicked. It records the marker's id in
 * selectedSchemeId, then posts a ShowSchemeMarkerDialog event carrying the whole marker to
 * mapEvents. The view model and marker are fixed at construction, and create makes a copy bound to
 * a new continuation. The body has no suspension point.
 */
package app.map;

import app.map.model.Scheme;

@B6.e_2(
    c = "ru.obtavia.app.ui.fragments.map.MapViewModel$handleSchemeMarkerClick$1",
    f = "MapViewModel.kt",
    l = {},
    m = "invokeSuspend")
public final class SchemeMarkerClickAction extends B6.i_2 implements J6.p_2 {

  public final MapViewModel viewModel;
  public final Scheme marker;

  public SchemeMarkerClickAction(
      MapViewModel viewModel, Scheme marker, z6.d_2<? super SchemeMarkerClickAction> continuation) {
    super(2, (z6.d_2) continuation);
    this.viewModel = viewModel;
    this.marker = marker;
  }

  @Override
  public final z6.d_2<v6.w_2> create(Object obj, z6.d_2<?> continuation) {
    return (z6.d_2<v6.w_2>) (z6.d_2) new SchemeMarkerClickAction(this.viewModel, this.marker, (z6.d_2) continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // Each invoke runs a fresh copy immediately with the unit value.
    return ((SchemeMarkerClickAction) (Object) create((b8.F_2) obj, (z6.d_2) obj2)).invokeSuspend(v6.w_2.a);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    A6.a_2 coroutineSuspended = A6.a_2.COROUTINE_SUSPENDED;
    v6.m_2.b(obj);
    // The selected id is set before the dialog event is sent.
    this.viewModel.selectedSchemeId.i(this.marker.id);
    this.viewModel.mapEvents.i(new MapEvent.ShowSchemeMarkerDialog(this.marker));
    return v6.w_2.a;
  }
}
