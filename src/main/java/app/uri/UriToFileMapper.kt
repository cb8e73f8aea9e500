package app.uri

import P2.f_2
import android.net.Uri
import coil.map.Mapper
import coil.request.Options
import java.io.File

/** Maps a [Uri] to a [File] if it represents a file path. */
class UriToFileMapper : Mapper<Uri, File> {
    override fun map(data: Uri, options: Options): File? =
        when (data.scheme) {
            // Data is a plain Java file path.
            null, "file" -> {
                // Maps only absolute paths with at least one segment, and only when f_2.e(data) is
                // false.
                if (!f_2.e(data) && data.path.orEmpty().startsWith('/') && data.pathSegments.firstOrNull() != null) {
                    if (data.scheme == "file") {
                        data.path?.let(::File)
                    } else {
                        // With no scheme, the whole string is the path.
                        File(data.toString())
                    }
                } else {
                    null
                }
            }
            // Data is explicitly any other scheme.
            else -> null
        }
}
