/*
 * Wraps a platform KeyEvent and delegates equality, hashing and text to it, so wrappers of equal
 * events compare equal.
 */
package app.input

import android.view.KeyEvent

class KeyEventWrapper(val nativeKeyEvent: KeyEvent) {
    override fun equals(other: Any?): Boolean {
        return if (other is KeyEventWrapper) {
            nativeKeyEvent == other.nativeKeyEvent
        } else false
    }

    override fun hashCode(): Int {
        return nativeKeyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
