/*
 * Shows an image in a dialog. One lazily inflated binding is used both as the dialog content and
 * as the target that Coil loads the navigation argument's preview into, sized to the screen.
 */
package ru.obtavia.app.ui.fragments.storeschemes

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import coil.load
import coil.size.Dimension
import coil.size.Size
import ru.obtavia.app.databinding.DialogImageBinding
import app.melrevan.ImageDialogArgs

class ImageDialog : DialogFragment() {

    private val binding: DialogImageBinding by lazy {
        DialogImageBinding.inflate(layoutInflater)
    }
    private val displayMetrics by lazy {
        requireContext().resources.displayMetrics
    }
    /**
     * Parsed from the fragment's arguments bundle on first access.
     */
    private val viewModel: ImageDialogArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    /**
     * DialogFragment calls onCreateDialog before onCreateView, so this first access inflates the
     * lazy binding, and onCreateView then returns that same view with the load already started.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = super.onCreateDialog(savedInstanceState)

        binding.ivDialogImage.load(viewModel.preview) {
            // The requested size is the full display in pixels, because the image view has no
            // measured size yet at this point.
            size(
                Size(
                    width = Dimension(displayMetrics.widthPixels),
                    height = Dimension(displayMetrics.heightPixels)
                )
            )
        }

        return result
    }
}
