/*
 * Keeps a random identifier and several collections for Koin instance factories. Equality and
 * hashing depend only on that identifier, so two sessions are equal only when they are the same
 * object or share the identifier.
 */
package app.session

import org.koin.core.definition.indexKey
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.qualifier.Qualifier
import java.util.UUID

class Session(val enabled: Boolean = false) {

    val sessionId = UUID.randomUUID().toString()
    val types = HashSet<SingleInstanceFactory<*>>()
    val handlers = HashMap<String, InstanceFactory<*>>()
    val observers = HashSet<Qualifier>()
    val events = ArrayList<Any>()

    // Indexes the entry by its definition's type, name and qualifier.
    fun register(mapping: InstanceFactory<*>) {
        val definition = mapping.beanDefinition
        // The map holds one value per key, so a second factory with the same primary type,
        // qualifier and scope qualifier replaces the first.
        handlers[indexKey(definition.primaryType, definition.qualifier, definition.scopeQualifier)] = mapping
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance is never equal to a Session.
        if (other?.javaClass != Session::class.java) return false
        other as Session
        return sessionId == other.sessionId
    }

    override fun hashCode(): Int {
        return sessionId.hashCode()
    }
}
