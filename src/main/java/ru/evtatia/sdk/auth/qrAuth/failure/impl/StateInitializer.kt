/*
 * Produces the failure screen's starting point by seeding a builder with the Content state,
 * letting FailureStateBuilder, given the same scope, add to it, and then packing the builder's b
 * and a members into the returned result.
 */
package ru.evtatia.sdk.auth.qrAuth.failure.impl

import ru.evtatia.sdk.auth.qrAuth.failure.QrAuthFailureContract
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2

internal object StateInitializer :
    Function1<H_2<QrAuthFailureContract.State, QrAuthFailureContract.Action, QrAuthFailureContract.Effect>, F_2<QrAuthFailureContract.State, QrAuthFailureContract.Action>> {
    override fun invoke(scope: H_2<QrAuthFailureContract.State, QrAuthFailureContract.Action, QrAuthFailureContract.Effect>): F_2<QrAuthFailureContract.State, QrAuthFailureContract.Action> {
        // Starts from the content state and lets the builder add the initial commands
        val builder = F_2.a_2<QrAuthFailureContract.State, QrAuthFailureContract.Action>(
            QrAuthFailureContract.State.Content
        )
        // This must run before the result is assembled so that anything it adds to the builder is
        // included.
        FailureStateBuilder(scope).invoke(builder)
        return F_2(builder.b, builder.a)
    }
}
