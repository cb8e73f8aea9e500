/*
 * Navigates to the preview destination and passes the scheme's preview in the bundle under the
 * "preview" key.
 */
package app.map

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.map.model.Scheme
import ru.obtavia.R

internal class ShowPreviewAction2(
    private val owner: RouteFragment
) : (Scheme) -> Unit {
    override fun invoke(scheme: Scheme) {
        owner.findNavController().navigate(
            R.id.previewFragment,
            bundleOf("preview" to scheme.preview),
            null
        )
    }
}
