/*
 * Disposable with an empty dispose, for callers that need one but own nothing to release.
 */
package app.text;

import app.compose.Disposable;

public final class NoOpDisposable implements Disposable {
   @Override
   public final void dispose() {
   }
}
