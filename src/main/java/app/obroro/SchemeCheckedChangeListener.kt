/*
 * A checked-change listener bound to one scheme; each toggle passes that scheme and the new
 * checked state to the adapter.
 */
package app.obroro

import android.widget.CompoundButton
import app.map.model.LocalScheme

class SchemeCheckedChangeListener(
    private val owner: SchemeListAdapter,
    private val scheme: LocalScheme,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) = owner.onSchemeToggle(scheme, isChecked)
}
