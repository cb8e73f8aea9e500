package ru.evtatia.sdk.kassa.payments.contract

import ru.evtatia.sdk.kassa.payments.model.O_2

/** The contract screen's actions. */
sealed class a_2 {
    /** Pay with the chosen option; [a] is what the payer entered for it (null when nothing). */
    class h_2(@JvmField val a: Any?) : a_2()

    /** Pay with bound card [a], confirmed by its cvc [b]. */
    class j_2(@JvmField val a: O_2, @JvmField val b: String) : a_2()
}
