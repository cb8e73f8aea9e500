/*
 * Adapts a SelectionResource to Disposable, so that dispose releases it; each dispose call
 * forwards to release.
 */
package app.text;

import app.compose.Disposable;
import app.selection.SelectionResource;

public final class ResourceDisposable implements Disposable {
   public final SelectionResource resource;

   public ResourceDisposable(SelectionResource resource) {
      this.resource = resource;
   }

   @Override
   public final void dispose() {
      this.resource.release();
   }
}
