/*
 * Mirrors the "map_type" int into a MutableStateFlow when that key changes. An absent entry gives
 * 4, and other keys are ignored.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

class MapTypeListener(
  private val liveData: MutableStateFlow<Int>,
  private val prefs: SharedPreferences
) : SharedPreferences.OnSharedPreferenceChangeListener {

  override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
    if ("map_type" == key) {
      val value = prefs.getInt("map_type", 4)
      liveData.value = value
    }
  }
}
