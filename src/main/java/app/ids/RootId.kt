/*
 * Koin qualifier whose value is the fixed string _root_, so every RootId equals every other and
 * all share one hash code. Equality compares only value, and toString returns it.
 */
package app.ids

import org.koin.core.qualifier.Qualifier

class RootId : Qualifier {

    override val value: String = "_root_"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is RootId) {
            return false
        }

        if (value != other.value) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
