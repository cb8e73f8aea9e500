/*
 * Reads an Int from a slot of an inherited array, and increments by reading that same slot and
 * passing the sum to g, both under this object's lock.
 */
package app.flow

import d8.a_2
import e8.L_2
import e8.W_2

class IntCounterState(replay: Int, capacity: Int, overflow: a_2) :
    L_2<Int>(replay, capacity, overflow),
    W_2 {
    // Last element written to the ring buffer
    override val value: Int get() = synchronized(this) {
        val buffer = h!!
        // Masking with size - 1 wraps the index like a modulo only when the array size is a power
        // of two.
        buffer[(i + (r() + k - i).toInt() - 1L).toInt() and (buffer.size - 1)] as Int
    }

    fun increment(incr: Int) {
        synchronized(this) {
            val buffer = h!!
            val curValue = buffer[(i + (r() + k - i).toInt() - 1L).toInt() and (buffer.size - 1)]
            g((curValue as Int) + incr)
        }
    }
}
