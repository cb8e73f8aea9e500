/*
 * Writes the observed distance into the point sheet's tvDistance, or the unknown text when the
 * value is null.
 */
package app.dialogs

import ru.obtavia.app.databinding.DialogPointBinding
import ru.obtavia.app.R

class PointRatingCallback(
    private val binding: DialogPointBinding,
    private val dialog: PointBottomSheetDialog
) : (Float?) -> Unit {

    override fun invoke(distance: Float?) {
        distance?.let {
            binding.run {
                tvDistance.text = dialog.context.getString(
                    R.string.point_rating_format,
                    it.toInt()
                )
            }
        } ?: binding.run { tvDistance.text = dialog.context.getString(R.string.unknown) }
    }
}
