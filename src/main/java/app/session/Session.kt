package app.session

import app.ids.SessionObserver
import app.provider.MappingEntry
import app.provider.SingleInstanceProvider
import app.util.instanceKey
import java.util.UUID

class Session(val enabled: Boolean = false) {

    /**
     * Equality and hashing use only this id, so filling the collections below never changes a
     * Session's hash.
     */
    val sessionId = UUID.randomUUID().toString()
    val types = HashSet<SingleInstanceProvider<*>>()
    val handlers = HashMap<String, MappingEntry<*>>()
    val observers = HashSet<SessionObserver>()
    val events = ArrayList<Any>()

    // Indexes the entry by its definition's type, name and qualifier.
    fun register(mapping: MappingEntry<*>) {
        val definition = mapping.definition
        handlers[instanceKey(definition.type, definition.name, definition.qualifier)] = mapping
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so subclass instances never compare equal.
        if (other?.javaClass != Session::class.java) return false
        other as Session
        return sessionId == other.sessionId
    }

    override fun hashCode(): Int {
        return sessionId.hashCode()
    }
}
