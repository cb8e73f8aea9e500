/*
 * Dialog button handler that opens the system location source settings screen through the stored
 * context, whichever button index it receives.
 */
package app.map2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent

class LocationSettingsClickListener(val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
        context.startActivity(intent)
    }
}
