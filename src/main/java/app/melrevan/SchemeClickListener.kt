/*
 * Switches a row to its downloading controls, then hands the bound scheme to the callback;
 * SchemesAdapter attaches it to the update button.
 */
package app.melrevan

import app.map.model.Scheme
import android.view.View

class SchemeClickListener(
  private val holder: SchemesAdapter.SchemeViewHolder,
  private val click: (scheme: Scheme) -> Unit,
  private val scheme: Scheme
) : View.OnClickListener {
  override fun onClick(v: View?) {
    holder.showDownloadingState()
    click(scheme)
  }
}
