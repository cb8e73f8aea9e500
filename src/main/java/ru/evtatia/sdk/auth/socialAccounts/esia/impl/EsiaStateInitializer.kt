package ru.evtatia.sdk.auth.socialAccounts.esia.impl

import ru.evtatia.sdk.auth.socialAccounts.esia.Esia
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2
import ru.evtatia.sdk.march.input

internal class EsiaStateInitializer(
    private val runtime: H_2<Esia.State, Esia.Action, Esia.Effect>
) : (F_2.a_2<Esia.State.Empty, Esia.Action>) -> Unit {

    override fun invoke(scope: F_2.a_2<Esia.State.Empty, Esia.Action>) {
        // The runtime call is made inside input on the same scope this initializer receives,
        // which only ever holds the Empty state.
        scope.input {
            runtime.a(scope.a)
        }
    }
}
