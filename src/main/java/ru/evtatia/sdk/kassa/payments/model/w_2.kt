package ru.evtatia.sdk.kassa.payments.model

/** The SBP option's info: nothing to enter. [a] is the one instance. */
class w_2 private constructor() {
    companion object {
        @JvmField
        val a = w_2()
    }
}
