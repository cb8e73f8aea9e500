/*
 * Copies the "access_token" string preference into a MutableStateFlow, read from the constructor's
 * prefs. Other keys and null keys are ignored.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

class AccessTokenListener(
  private val liveData: MutableStateFlow<String>,
  private val prefs: SharedPreferences
) : SharedPreferences.OnSharedPreferenceChangeListener {

  override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
    if ("access_token" == key) {
      val value = prefs.getString("access_token", "") as String
      liveData.value = value
    }
  }
}
