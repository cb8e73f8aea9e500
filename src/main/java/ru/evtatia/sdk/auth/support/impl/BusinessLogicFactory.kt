/*
 * Creates the support feature's business logic by passing it the runtime's a, b and c in that
 * order.
 */
package ru.evtatia.sdk.auth.support.impl

import ru.evtatia.sdk.auth.support.TechnicalSupport
import ru.evtatia.sdk.march.H_2

internal object BusinessLogicFactory :
    (H_2<TechnicalSupport.State, TechnicalSupport.Action, TechnicalSupport.Effect>) -> TechnicalSupportBusinessLogic {

    override fun invoke(runtime: H_2<TechnicalSupport.State, TechnicalSupport.Action, TechnicalSupport.Effect>): TechnicalSupportBusinessLogic =
        TechnicalSupportBusinessLogic(runtime.a, runtime.b, runtime.c)
}
