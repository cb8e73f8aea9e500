/*
 * Pushes the "keep_screen_on" boolean into a MutableStateFlow on changes to that key only. A
 * removed entry reads as true.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

class KeepScreenOnListener(
  private val liveData: MutableStateFlow<Boolean>,
  private val prefs: SharedPreferences
) : SharedPreferences.OnSharedPreferenceChangeListener {

  override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
    if ("keep_screen_on" == key) {
      val value = prefs.getBoolean("keep_screen_on", true)
      liveData.value = value
    }
  }
}
