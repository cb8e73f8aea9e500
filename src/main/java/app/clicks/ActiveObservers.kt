package app.clicks

import androidx.lifecycle.Observer

// Observers that do nothing themselves: observing keeps these settings' LiveData active, so
// their current value can be read where it is needed (marker icon, circle ruler, azimuth line).

object MarkerTypeObserver : Observer<Any?> {
    override fun onChanged(value: Any?) = Unit
}

object CircleRulerObserver : Observer<Any?> {
    override fun onChanged(value: Any?) = Unit
}

object MapTypeObserver : Observer<Any?> {
    override fun onChanged(value: Any?) = Unit
}

object AzimuthObserver : Observer<Any?> {
    override fun onChanged(value: Any?) = Unit
}
