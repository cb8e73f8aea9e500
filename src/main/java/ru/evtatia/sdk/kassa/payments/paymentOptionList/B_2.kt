package ru.evtatia.sdk.kassa.payments.paymentOptionList

/** The payment option list's actions; each names the option [a] and its bound instrument [b]. */
sealed class B_2 {
    /** Go on with the option. */
    class i_2(@JvmField val a: Int, @JvmField val b: String?) : B_2()

    /** Open the option's unbind screen. */
    class j_2(@JvmField val a: Int, @JvmField val b: String?) : B_2()

    /** Ask whether to unbind the option's instrument. */
    class m_2(@JvmField val a: Int, @JvmField val b: String?) : B_2()
}
