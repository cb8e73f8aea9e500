package app.point

import databinding.PointBinding
import ru.obtavia.app.ui.fragments.point.PointFragment
import utils.navigateUpBlocking

suspend fun PointSaveCoroutine(pf: PointFragment, binding: PointBinding) {
    pf.viewModel.savePoint(
        binding.nameInput.text.toString(),
        binding.descriptionInput.text.toString(),
        pf.viewModel.imageUri?.let {
            // Null when no image was picked. Otherwise the opened stream is handed to savePoint.
            pf.requireContext().contentResolver.openInputStream(it)
        })
    // Navigation waits until savePoint returns, so the screen closes only after the save call
    // completes.
    pf.navigateUpBlocking()
    return
}
