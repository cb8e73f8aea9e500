/*
 * Mirrors the "gesture_rotation_enabled" boolean into a MutableStateFlow when that key changes.
 * Unrelated or null keys are ignored, and a missing entry reads as false.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

class GestureRotationListener(
  private val liveData: MutableStateFlow<Boolean>,
  private val prefs: SharedPreferences
) : SharedPreferences.OnSharedPreferenceChangeListener {

  override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
    if ("gesture_rotation_enabled" == key) {
      val value = prefs.getBoolean("gesture_rotation_enabled", false)
      liveData.value = value
    }
  }
}
