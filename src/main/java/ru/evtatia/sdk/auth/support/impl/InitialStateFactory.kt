/*
 * Produces the support feature's starting state. It runs a BaseMapFragment built from the runtime
 * on a builder seeded with the Content state, then converts the filled builder into the result.
 */
package ru.evtatia.sdk.auth.support.impl

import ru.evtatia.sdk.auth.support.TechnicalSupport
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2

internal object InitialStateFactory :
    (H_2<TechnicalSupport.State, TechnicalSupport.Action, TechnicalSupport.Effect>) -> F_2<TechnicalSupport.State, TechnicalSupport.Action> {

    override fun invoke(runtime: H_2<TechnicalSupport.State, TechnicalSupport.Action, TechnicalSupport.Effect>): F_2<TechnicalSupport.State, TechnicalSupport.Action> {
        val block = BaseMapFragment(runtime)
        // Starts from the content state and lets the initializer fill the builder
        val builder = F_2.a_2<TechnicalSupport.State, TechnicalSupport.Action>(TechnicalSupport.State.Content)
        block(builder)
        // The result takes the builder's b first and a second, so this argument order must be
        // kept.
        return F_2(builder.b, builder.a)
    }
}
