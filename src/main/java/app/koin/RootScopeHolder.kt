/*
 * Creates the root scope from a qualifier shared through the companion object and records that
 * qualifier in its set of scope qualifiers.
 */
package app.koin

import app.core.KoinCore
import app.ids.RootId
import app.ids.SessionObserver
import app.scope.Scope
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class RootScopeHolder(_koin: KoinCore) {

    private val rootScope: Scope

    private val scopeQualifiers = HashSet<SessionObserver>()

    init {
        // The scope map is filled here but not kept.
        val scopes = ConcurrentHashMap<String, Scope>()
        val rootQualifier = rootQualifier
        rootScope = Scope(rootQualifier, _koin)
        scopeQualifiers.add(rootQualifier)
        scopes["_root_"] = rootScope
    }

    companion object {
        /**
         * Created once per class, so every holder uses the same qualifier instance.
         */
        val rootQualifier: RootId = RootId()
    }

}
