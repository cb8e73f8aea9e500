package app.data.settings

import kotlinx.coroutines.flow.SharedFlow

/** The compass azimuth in degrees, 0..360; null until the first reading. */
interface AccountSettings {
    fun azimuth(): SharedFlow<Float?>
}
