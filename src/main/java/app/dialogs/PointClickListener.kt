/*
 * Click listener whose action code decides how target and arg are cast and used.
 */
package app.dialogs

import android.view.View
import ru.obtavia.app.databinding.FragmentPointBinding
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.domain.models.Point

class PointClickListener(
    private val action: Int,
    private val target: Any,
    private val arg: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                (target as PointBottomSheetDialog).apply {
                    // Passes the point to the caller first, then closes the sheet.
                    onPointChosen((arg as Point))
                    dismiss()
                }
            }

            else -> {
                // Any nonzero code clears the point image: it hides the container, empties the
                // image view and sets the fragment view model's imageUri to null.
                val binding = target as FragmentPointBinding
                val fragment = arg as PointFragment
                binding.pointImageContainer.visibility = View.GONE
                binding.ivPointImage.setImageBitmap(null)
                fragment.viewModel.imageUri = null
            }
        }
    }
}
