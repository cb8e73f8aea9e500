/*
 * Opens the private "settings" preferences only on the first use of prefs. The companion keeps
 * Double defaults as raw toBits Longs.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class SettingsStore(context: Context) {
  val prefs: SharedPreferences by lazy {
    context.getSharedPreferences("settings", Context.MODE_PRIVATE)
  }

  companion object {
    const val defaultInt = 0
    val DEFAULT_LONGITUDE_BITS = 53.0291.toBits()
    val DEFAULT_LATITUDE_BITS = 45.2709.toBits()
  }
}
