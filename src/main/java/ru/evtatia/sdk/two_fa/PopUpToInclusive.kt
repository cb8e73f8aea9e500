package ru.evtatia.sdk.two_fa

import androidx.navigation.PopUpToBuilder

// Pops the pop-up-to destination itself as well
internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    /**
     * Stateless singleton, so one instance is shared by every call site.
     */
    override fun invoke(it: PopUpToBuilder) {
        it.inclusive = true
    }
}
