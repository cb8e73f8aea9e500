/*
 * Shows a bottom sheet with a formatted latitude and longitude plus open and cancel buttons, all
 * wired in init, which is where the lazy binding is first touched and inflated.
 */
package app.dialogs

import android.content.Context
import android.view.WindowManager
import app.clicks.ActionClickListener2
import app.clicks.NavClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.obtavia.app.databinding.DialogCoordinatesBinding
import ru.obtavia.app.R
import app.map.model.Coordinates

class CoordinatesBottomSheetDialog(
    context: Context,
    coordinates: Coordinates,
    val onCopy: () -> Unit,
    val onOpen: () -> Unit,
) : BottomSheetDialog(context) {

    /**
     * NONE skips locking, so only the thread that builds the dialog may touch the binding.
     */
    private val binding: DialogCoordinatesBinding by lazy(LazyThreadSafetyMode.NONE, CoordinatesBindingFactory(this))

    init {
        context.getString(R.string.coordinates_text_format, coordinates.latitude, coordinates.longitude).let { coords ->
            binding.run {
                tvCoordinates.text = coords
                btnOpen.setOnClickListener(NavClickListener(this@CoordinatesBottomSheetDialog, 1))
                btnCancel.setOnClickListener(ActionClickListener2(this@CoordinatesBottomSheetDialog, 1))
            }
        }

        // Keeps the screen behind the sheet undimmed; the safe call covers a null window.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        setContentView(binding.root)
    }
}
