/*
 * Creates the point sheet's binding manually for the lazy delegate in PointBottomSheetDialog. It
 * inflates the point layout with the dialog's inflater, resolves each required child by ID and
 * throws a NullPointerException that names the first absent ID. The binding gets the root plus
 * thirteen children. Three more children are only validated, so the layout must still contain them
 * even though the binding never holds them.
 */
package app.dialogs

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import ru.obtavia.app.databinding.DialogPointBinding
import ru.obtavia.app.R

class PointBindingFactory(
    private val dialog: PointBottomSheetDialog
) : Function0<DialogPointBinding> {

    override fun invoke(): DialogPointBinding {
        // The view is inflated without a parent and is not attached; the dialog sets the root as
        // its content itself.
        val view = dialog.layoutInflater.inflate(R.layout.dialog_point_toolbar, null, false)
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when every child exists.
        val root = view as ConstraintLayout

        // Fails on the first required child view that the inflated layout lacks.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Lookups run in this order, so when several views are missing the error names the
        // earliest one.
        val btnCopyCoordinates = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnCopyCoordinates)
            ?: missing(R.id.btnCopyCoordinates)
        val btnChoose = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnChoose)
            ?: missing(R.id.btnChoose)
        val btnAction = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnAction)
            ?: missing(R.id.btnAction)
        val btnDetails = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnDetails)
            ?: missing(R.id.btnDetails)
        val btnPick = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnPick)
            ?: missing(R.id.btnPick)
        // The handle, title and caption are validated here but are not passed to the binding.
        ViewBindings.findChildViewById<View>(view, R.id.bottomSheetHandle)
            ?: missing(R.id.bottomSheetHandle)
        val ivPointFolderIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivPointFolderIcon)
            ?: missing(R.id.ivPointFolderIcon)
        val ivPointImage = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivPointImage)
            ?: missing(R.id.ivPointImage)
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvTitle)
            ?: missing(R.id.tvTitle)
        val pointImageContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.pointImageContainer)
            ?: missing(R.id.pointImageContainer)
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvCaption)
            ?: missing(R.id.tvCaption)
        val tvCoordinates = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvCoordinates)
            ?: missing(R.id.tvCoordinates)
        val tvPointDescription = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvPointDescription)
            ?: missing(R.id.tvPointDescription)
        val tvPointFolder = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvPointFolder)
            ?: missing(R.id.tvPointFolder)
        val tvPointName = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvPointName)
            ?: missing(R.id.tvPointName)
        val tvDistance = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvDistance)
            ?: missing(R.id.tvDistance)

        // Four MaterialButtons and five MaterialTextViews are passed in runs. Swapping two
        // arguments of the same type still compiles but binds the wrong view.
        return DialogPointBinding(
            root,
            btnCopyCoordinates,
            btnChoose,
            btnAction,
            btnDetails,
            btnPick,
            ivPointFolderIcon,
            ivPointImage,
            pointImageContainer,
            tvCoordinates,
            tvPointDescription,
            tvPointFolder,
            tvPointName,
            tvDistance
        )
    }
}
