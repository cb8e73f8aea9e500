/*
 * Keeps the scheme action sheet in sync with a flow of schemes until the flow completes,
 * suspending the caller meanwhile. Each non-null scheme fills the texts, wires the buttons and the
 * preview to route-0 listeners on this dialog, and loads the preview image. A null scheme
 * dismisses the dialog.
 */
package app.dialogs

import android.content.Context
import android.view.View
import coil.imageLoader
import coil.request.ImageRequest
import ru.obtavia.app.R

internal suspend fun SchemeActionBottomSheetDialog.collectSchemeActions(context: Context) {
    schemeFlow.collect { scheme ->
        val binding = scheme?.let {
            binding.also { p ->
                p.nameTextView.text = it.name
                p.waterNameTextView.text = it.waterName
                p.fileSizeTextView.text = context.getString(R.string.mapm, it.fileSize)
                p.buyButton.setOnClickListener(RoutedClickListener(this, 0))
                renderState(it)
                p.downloadButton.setOnClickListener(BoundPairClickListener(0, this, it))
                p.cancelButton.setOnClickListener(PayloadClickListener(0, this, it))
                val preview = it.preview
                if (!preview.isBlank()) {
                    p.mapPreview.visibility = View.VISIBLE
                    val imageView = p.mapImageView
                    val imageLoader = imageView.context.imageLoader
                    val request = ImageRequest.Builder(imageView.context)
                    request.data(preview)
                    request.target(imageView)
                    imageLoader.enqueue(request.build())
                    imageView.setOnClickListener(DialogClickListener(0, this, it))
                } else {
                    // INVISIBLE hides the preview but keeps its layout space.
                    p.mapPreview.visibility = View.INVISIBLE
                }
            }
        }
        if (binding == null) {
            dismiss()
        }
    }
}
