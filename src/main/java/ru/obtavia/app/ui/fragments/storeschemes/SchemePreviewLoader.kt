/*
 * Invoked with a scheme, it opens the image dialog for that scheme's preview, calling navigateSafe
 * on the fragment's navigation controller.
 */
package ru.obtavia.app.ui.fragments.storeschemes

import androidx.navigation.fragment.findNavController
import app.map.model.Scheme
import app.navigation.navigateSafe
import app.melrevan.ActionToImageDialog

class SchemePreviewLoader(private val fragment: SchemesStoreFragment) : (Scheme) -> Unit {
    override fun invoke(scheme: Scheme) {
        fragment.findNavController().navigateSafe(
            ActionToImageDialog(scheme.preview)
        )
    }
}
