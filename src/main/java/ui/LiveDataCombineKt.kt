/*
 * Merges two MutableLiveData sources into a MediatorLiveData that reruns block with both current
 * values whenever either source emits.
 */
package ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

@Suppress("UNCHECKED_CAST")
fun <T, R, U> MutableLiveData<T>.combine(
    other: MutableLiveData<R>,
    block: (T, R) -> U
): MediatorLiveData<U> {
    return MediatorLiveData<U>().also {
        // Recomputes the combined value from the current values of both sources
        fun update() {
            val value1 = this.value
            val value2 = other.value

            // A source that has no value yet gives null here, and that null is cast unchecked to T
            // or R, so block must tolerate it.
            val updatedValue = block(value1 as T, value2 as R)
            it.value = updatedValue
        }

        it.addSource(this) { update() }
        it.addSource(other) { update() }
    }
}
