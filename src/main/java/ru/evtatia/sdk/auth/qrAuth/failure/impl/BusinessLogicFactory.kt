/*
 * Builds the business logic for the QR authentication failure screen from a runtime scope by
 * passing that scope's b and c members to QrAuthFailureBusinessLogic.
 */
package ru.evtatia.sdk.auth.qrAuth.failure.impl

import ru.evtatia.sdk.auth.qrAuth.failure.QrAuthFailureContract
import ru.evtatia.sdk.march.H_2

internal object BusinessLogicFactory: Function1<H_2<QrAuthFailureContract.State, QrAuthFailureContract.Action, QrAuthFailureContract.Effect>, QrAuthFailureBusinessLogic> {
    override fun invoke(scope: H_2<QrAuthFailureContract.State, QrAuthFailureContract.Action, QrAuthFailureContract.Effect>): QrAuthFailureBusinessLogic {
        // The argument order, b then c, must match the constructor's parameter order, and no other
        // member of the scope is used.
        return QrAuthFailureBusinessLogic(
            scope.b,
            scope.c,
        )
    }
}
