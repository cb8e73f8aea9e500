package app.uri

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import coil.map.Mapper
import coil.request.Options

class AndroidResourceUriMapper : Mapper<Uri, Uri> {
    override fun map(data: Uri, options: Options): Uri? {
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val authority: String? = data.authority

            if (authority != null && !authority.isBlank() && data.pathSegments.size == 2) {
                val pkg: String = data.authority ?: ""

                val res: Resources = options.context.packageManager.getResourcesForApplication(pkg)

                val pathSegments: List<String> = data.pathSegments
                // Path segments [drawable, icon] become getIdentifier("icon", "drawable", pkg).
                val resId: Int = res.getIdentifier(
                    /* name = */ pathSegments[1],
                    /* defType = */ pathSegments[0],
                    /* defPackage = */ pkg
                )

                // getIdentifier returns 0 when no such resource exists, so this throws
                // IllegalStateException rather than building a URI with ID 0.
                check(resId != 0) { "Invalid android.resource URI: $data" }

                return "android.resource://$pkg/$resId".toUri()
            }
        }

        return null
    }
}
