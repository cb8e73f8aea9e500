/*
 * On dispose, takes the ScrollValue held in the observable state and, when a callback exists,
 * passes it to the callback's remove wrapped in a ScrollRemoval. It then clears the state to null,
 * so a later dispose finds null and does nothing.
 */
package app.text;

import app.compose.Disposable;
import app.compose.ObservableState;
import app.scroll.ScrollRemoval;
import app.scroll.ScrollState;
import app.scroll.ScrollValue;

public final class StateDisposable implements Disposable {
   public final ObservableState state;
   public final ScrollState callback;

   public StateDisposable(ObservableState state, ScrollState callback) {
      this.state = state;
      this.callback = callback;
   }

   @Override
   public final void dispose() {
      ObservableState state = this.state;
      ScrollValue value = (ScrollValue)state.getValue();
      if (value != null) {
         ScrollRemoval removal = new ScrollRemoval(value);
         ScrollState callback = this.callback;
         if (callback != null) {
            callback.remove(removal);
         }

         // The state is cleared even without a callback, so the value is dropped either way.
         state.setValue(null);
      }

   }
}
