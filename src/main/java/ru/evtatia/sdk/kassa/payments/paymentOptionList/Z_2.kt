package ru.evtatia.sdk.kassa.payments.paymentOptionList

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The payment option list screen; the payer's choices go out through [f]. The payment backend is not
 * part of the app, so nothing here pays.
 */
open class Z_2 : Fragment() {

    /** Where the screen's actions go. */
    class Actions {
        private val mutableActions = MutableSharedFlow<B_2>(extraBufferCapacity = 16)
        val actions: SharedFlow<B_2> = mutableActions

        fun e(action: B_2) {
            mutableActions.tryEmit(action)
        }
    }

    private val actions = Actions()

    fun f(): Actions = actions
}
