/*
 * Saves the point from the form's name and description, plus an image opened from
 * viewModel.imageUri when it is set. It waits for the save with join() so the stream is still open
 * while saving, then closes it and navigates back.
 */
package app.point

import androidx.navigation.fragment.findNavController
import ru.obtavia.app.databinding.FragmentPointBinding
import ru.obtavia.app.ui.fragments.point.PointFragment

suspend fun PointSaveCoroutine(pf: PointFragment, binding: FragmentPointBinding) {
    val imageStream = pf.viewModel.imageUri?.let {
        pf.requireContext().contentResolver.openInputStream(it)
    }
    pf.viewModel.savePoint(
        binding.pointName.text.toString(),
        binding.pointDescription.text.toString(),
        imageStream).join()
    imageStream?.close()
    pf.findNavController().navigateUp()
    return
}
