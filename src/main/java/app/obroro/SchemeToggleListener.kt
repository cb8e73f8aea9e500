package app.obroro

import android.view.View
import ru.obtavia.app.databinding.SchemeItemBinding
import app.map.model.LocalScheme

class SchemeToggleListener(
    private val item: LocalScheme,
    private val holder: SchemeListAdapter.SchemeViewHolder,
    private val binding: SchemeItemBinding
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // This changes the bound item itself and updates the row directly, without going through
        // the adapter's list.
        item.selected = !item.selected

        holder.updateVisibility(item)

        val isChecked = item.selected
        // The box is only written when it disagrees with item.selected after the toggle.
        if (binding.checkBox.isChecked != isChecked) {
            binding.checkBox.isChecked = isChecked
        }
    }
}
