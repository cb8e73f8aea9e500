/*
 * Zero-argument callback that passes one fixed scheme view holder to the given click callback each
 * time it is invoked.
 */
package app.obroro

import androidx.recyclerview.widget.RecyclerView

class ItemClickAction(
    private val callback: (RecyclerView.ViewHolder) -> Unit,
    private val holder: SchemeListAdapter.SchemeViewHolder,
) : () -> Unit {
    override fun invoke() = callback(holder)
}
