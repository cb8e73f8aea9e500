package ru.evtatia.sdk.guiCompose.views.form

import C.U_2
import o0.U0_2

class ClearActionHandler(
    private val state: U0_2?
) : Function1<U_2, Unit> {

    override fun invoke(receiver: U_2) {
        // With a null state, every invocation does nothing.
        state?.a()
    }
}
