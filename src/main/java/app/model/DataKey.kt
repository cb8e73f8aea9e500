/*
 * Gives DataKey value equality over type, name and mode only, ignoring any state inherited from
 * GpxWaypoint. The hash is built from the same three fields, with a null name counting as 0.
 */
package app.model

import keys.KeyMode
import keys.KeyType

internal class DataKey(val type: KeyType, val name: String?, val mode: KeyMode) :
    GpxWaypoint() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DataKey) return false


        return type == other.type &&
                name == other.name &&
                mode == other.mode
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + mode.hashCode()
        return result
    }
}
