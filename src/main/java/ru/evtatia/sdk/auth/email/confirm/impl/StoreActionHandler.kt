/*
 * Hands a scope typed with State.Invalid and Action to the imported input extension, whose block
 * passes scope.a on to the store.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2
import ru.evtatia.sdk.march.input

internal class StoreActionHandler(private val store: H_2<EmailConfirm.State, EmailConfirm.Action, EmailConfirm.Effect>) {
    
    // Schedules showing the builder's current state through the store
    operator fun invoke(scope: F_2.a_2<EmailConfirm.State.Invalid, EmailConfirm.Action>) {
        // The lambda reads scope.a only when input runs it, not at the moment invoke is called.
        scope.input { store.a(scope.a) }
    }
}
