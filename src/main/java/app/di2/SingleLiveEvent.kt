package app.di2

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData class that can be used for one-time events, ensuring only a single observer receives
 * the emitted event.
 *
 * @param T The type of the event.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Set by setValue and cleared by the first wrapped observer that runs, so each value reaches at most
     * one observer.
     */
    private val pending = AtomicBoolean(false)

    /**
     * Registers an observer to listen for events. Only one observer will be notified of the change.
     *
     * @param owner The LifecycleOwner responsible for observing the LiveData.
     * @param observer The observer that will be notified of the event.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // This only warns; registration still happens, and every observer competes for the same
        // flag.
        if (hasObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }
        super.observe(owner) {
            // compareAndSet lets exactly one wrapper claim a value; any other observer drops it
            // without notice.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
    }

    /**
     * Sets a new value for the LiveData. The value is only propagated to the first observer.
     *
     * @param value The new value to be emitted.
     */
    override fun setValue(t: T?) {
        // Raised before super.setValue, so a delivery that happens during that call already sees the flag
        // set.
        pending.set(true)
        super.setValue(t)
    }

}
