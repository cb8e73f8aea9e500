package app.uri

import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import coil.map.Mapper
import coil.request.Options

/** Maps an [Int] resource ID to an android.resource [Uri]. */
class ResourceIdToUri : Mapper<Int, Uri> {
    override fun map(data: Int, options: Options): Uri? = with(options.context) {
        try {
            // Unknown IDs throw NotFoundException. That case and a null entry name both return
            // null, so no URI is built.
            if (resources.getResourceEntryName(data) == null) {
                return null
            }
        } catch (e: Resources.NotFoundException) {
            // The entry hasn't been found.
            return null
        }

        "android.resource://${packageName}/$data".toUri()
    }
}
