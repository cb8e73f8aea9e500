/*
 * Pushes the "azimuth_sensor_type" int into a MutableStateFlow on each change of that key, read
 * from the constructor's prefs. An absent entry reads as 0.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

class AzimuthSensorListener(
  private val liveData: MutableStateFlow<Int>,
  private val prefs: SharedPreferences
) : SharedPreferences.OnSharedPreferenceChangeListener {

  override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
    if ("azimuth_sensor_type" == key) {
      val value = prefs.getInt("azimuth_sensor_type", 0)
      liveData.value = value
    }
  }
}
