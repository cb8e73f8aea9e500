/*
 * Shares a point as plain text: its coordinates with six decimals plus a link whose query holds
 * the coordinate bits and the point's name. The system chooser picks the app. If no app can take
 * it, the error goes to Crashlytics and a toast.
 */
package app.map

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ru.obtavia.app.R
import ui.showToast
import ru.obtavia.domain.models.Point
import java.util.Locale

class SharePointAction(private val fragment: BaseMapFragment) : (Point) -> Unit {
    override fun invoke(point: Point) {
        // The link carries the coordinates as the bit patterns of their double values
        val uri = Uri.Builder().run {
            scheme("https")
            authority("share.example")
            appendPath("")
            appendQueryParameter("lat", point.latitude.toBits().toString())
            appendQueryParameter("lng", point.longitude.toBits().toString())
            // The name is added unchanged; Uri.Builder encodes it.
            appendQueryParameter("title", point.name)
            build()
        }

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"

            // Locale.US keeps a dot separator, e.g. 55.75 and 37.62 become "55.750000, 37.620000"
            // followed by the link on the next line.
            val text = String.format(
                Locale.US,
                "%.6f, %.6f\n%s",
                point.latitude,
                point.longitude,
                uri.toString(),
            )

            putExtra(Intent.EXTRA_TEXT, text)
        }

        val chooseIntent = Intent.createChooser(shareIntent, null)

        // ActivityNotFoundException is the only failure caught here.
        try {
            fragment.startActivity(chooseIntent)
        } catch (error: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(error)
            val errorMessage = fragment.getString(R.string.dg_msg_no_app)
            fragment.showToast(errorMessage)
        }
    }
}
