package handlers

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.point.PointSaveCoroutine
import kotlinx.coroutines.launch
import ru.obtavia.app.databinding.FragmentPointBinding
import ru.obtavia.app.ui.fragments.point.PointFragment

/**
 * Click listener that PointFragment builds for its save button (kind 3): a new point is added
 * (PointSaveCoroutine), an opened one is updated (editPoint; the points table aborts an insert of
 * an id it holds), with the typed name and description; then the editor closes.
 */
class FolderClickListener(
    private val kind: Int,
    private val target: Any,
    private val argument: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            3 -> {
                val fragment = target as PointFragment
                val binding = argument as FragmentPointBinding
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    if (fragment.args.argPointId == -1L) {
                        PointSaveCoroutine(fragment, binding)
                    } else {
                        val viewModel = fragment.viewModel
                        val imageStream = viewModel.imageUri?.let { fragment.requireContext().contentResolver.openInputStream(it) }
                        viewModel.editPoint(
                            binding.pointName.text.toString(),
                            binding.pointDescription.text.toString(),
                            imageStream
                        )
                        imageStream?.close()
                        fragment.findNavController().navigateUp()
                    }
                }
            }
        }
    }
}
