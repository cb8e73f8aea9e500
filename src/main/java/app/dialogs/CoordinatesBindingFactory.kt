/*
 * Builds the coordinates sheet's binding by hand. It inflates the layout with the dialog's
 * inflater, then looks up each required child by ID and throws on the first one that is missing.
 * The dialog's lazy delegate calls it once, on first access to the binding.
 */
package app.dialogs

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import ru.obtavia.app.databinding.DialogCoordinatesBinding
import ru.obtavia.app.R

class CoordinatesBindingFactory(
    private val dialog: CoordinatesBottomSheetDialog
) : Function0<DialogCoordinatesBinding> {

    override fun invoke(): DialogCoordinatesBinding {
        // The view is inflated with no parent and is not attached; the dialog sets this root as
        // its content later.
        val view = dialog.layoutInflater.inflate(R.layout.dialog_coordinates_toolbar, null, false)

        // Fails on the first required child view that the inflated layout lacks.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnCancel = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnCancel)
            ?: missing(R.id.btnCancel)
        val btnOpen = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnOpen)
            ?: missing(R.id.btnOpen)
        // The handle is only checked for presence and is not passed to the binding.
        ViewBindings.findChildViewById<View>(view, R.id.bottomSheetHandle)
            ?: missing(R.id.bottomSheetHandle)
        val tvCoordinates = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvCoordinates)
            ?: missing(R.id.tvCoordinates)

        // Throws ClassCastException unless the layout root is a LinearLayout.
        return DialogCoordinatesBinding(
            (view as LinearLayout),
            btnCancel,
            btnOpen,
            tvCoordinates
        )
    }
}
