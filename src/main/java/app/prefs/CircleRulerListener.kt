/*
 * Copies the "circle_ruler_type" int into a MutableStateFlow when that key changes. Other keys are
 * ignored, and an absent entry gives 0.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

class CircleRulerListener(
  private val liveData: MutableStateFlow<Int>,
  private val prefs: SharedPreferences
) : SharedPreferences.OnSharedPreferenceChangeListener {

  override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
    if ("circle_ruler_type" == key) {
      val value = prefs.getInt("circle_ruler_type", 0)
      liveData.value = value
    }
  }
}
