/*
 * Copies the "quick_action_id" int into a MutableStateFlow on changes to that key, read from the
 * constructor's prefs. An absent entry gives 0.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

class QuickActionListener(
  private val liveData: MutableStateFlow<Int>,
  private val prefs: SharedPreferences
) : SharedPreferences.OnSharedPreferenceChangeListener {

  override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
    if ("quick_action_id" == key) {
      val value = prefs.getInt("quick_action_id", 0)
      liveData.value = value
    }
  }
}
