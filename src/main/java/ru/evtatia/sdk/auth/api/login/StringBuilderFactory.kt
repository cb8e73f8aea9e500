package ru.evtatia.sdk.auth.api.login

/** A builder that starts with [start]. */
object StringBuilderFactory {
    @JvmStatic
    fun create(start: String) = StringBuilder(start)
}
