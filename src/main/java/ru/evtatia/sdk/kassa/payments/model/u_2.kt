package ru.evtatia.sdk.kassa.payments.model

/** The wallet option's info: nothing to enter. [a] is the one instance. */
class u_2 private constructor() {
    companion object {
        @JvmField
        val a = u_2()
    }
}
