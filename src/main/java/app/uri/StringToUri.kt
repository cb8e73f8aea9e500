package app.uri

import android.net.Uri
import androidx.core.net.toUri
import coil.map.Mapper
import coil.request.Options

/** Maps a [String] to a [Uri] for [Uri] fetches. */
class StringToUri : Mapper<String, Uri> {
    /**
     * Never returns null, so every String is passed on as a Uri.
     */
    override fun map(data: String, options: Options): Uri = data.toUri()
}
