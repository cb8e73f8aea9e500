package points

import androidx.recyclerview.selection.ItemDetailsLookup

/** The row under a touch: its adapter position and its point's id as the selection key. */
class PointItemDetails(
    private val holder: PointsAdapter.PointViewHolder,
    private val adapter: PointsAdapter,
) : ItemDetailsLookup.ItemDetails<Long>() {

    override fun getPosition(): Int = holder.bindingAdapterPosition

    override fun getSelectionKey(): Long? =
        getPosition().takeIf { it in 0 until adapter.itemCount }?.let { adapter.currentList[it].point.id }
}
