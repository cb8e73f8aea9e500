package ru.evtatia.sdk.two_fa

import I1.Y_2

// Pops the pop-up-to destination itself as well
internal object PopUpToInclusive : (Y_2) -> Unit {
    /**
     * Stateless singleton, so one instance is shared by every call site.
     */
    override fun invoke(it: Y_2) {
        it.a = true
    }
}
