/*
 * Pushes "marker_type_id" into a MutableStateFlow whenever that key changes. A missing entry reads
 * as 0. An unchanged value sends collectors nothing new.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

class MarkerTypeListener(
  private val liveData: MutableStateFlow<Int>,
  private val prefs: SharedPreferences
) : SharedPreferences.OnSharedPreferenceChangeListener {

  override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
    if ("marker_type_id" == key) {
      val value = prefs.getInt("marker_type_id", 0)
      liveData.value = value
    }
  }
}
