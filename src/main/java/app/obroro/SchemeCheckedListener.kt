/*
 * Asks the adapter to rebind a row when its box becomes unchecked, and logs an
 * IllegalStateException from the notify call instead of letting it propagate.
 */
package app.obroro

import android.widget.CompoundButton
import logging.AppLog

class SchemeCheckedListener(
    private val adapter: SchemeListAdapter,
    private val holder: SchemeListAdapter.SchemeViewHolder
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!isChecked) {
            try {
                adapter.notifyItemChanged(holder.absoluteAdapterPosition)
            } catch (e: IllegalStateException) {
                AppLog.logError(e)
            }
        }
    }
}
