package ru.evtatia.sdk.kassa.payments.extensions

/** The contract screen's phone field check; [a] is the one instance. */
class b private constructor() {

    /** True when [text] holds a phone number: 10 to 15 digits, spaces, brackets and dashes aside. */
    fun a(text: CharSequence): Boolean {
        val digits = text.filter { it.isDigit() }
        val rest = text.filterNot { it.isDigit() || it in "+ ()-" }
        return rest.isEmpty() && digits.length in 10..15
    }

    companion object {
        @JvmField
        val a = b()
    }
}
