/*
 * Opens the web preview screen, passing the given URI string under the "preview" key.
 */
package app.map

import ru.obtavia.app.R

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

class ShowPreviewAction(private val fragment: BaseMapFragment) : (String) -> Unit {
    override fun invoke(uri: String) {
        fragment.findNavController().navigate(
            R.id.action_mapFragment_to_webPreviewFragment,
            bundleOf("preview" to uri),
            null
        )
    }
}
