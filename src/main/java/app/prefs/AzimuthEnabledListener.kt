/*
 * Pushes the "azimuth_enabled" boolean into a MutableStateFlow when that key changes. Other keys
 * or null are ignored, and a removed entry reads as true.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

class AzimuthEnabledListener(
  private val liveData: MutableStateFlow<Boolean>,
  private val prefs: SharedPreferences
) : SharedPreferences.OnSharedPreferenceChangeListener {

  override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
    if ("azimuth_enabled" == key) {
      val value = prefs.getBoolean("azimuth_enabled", true)
      liveData.value = value
    }
  }
}
