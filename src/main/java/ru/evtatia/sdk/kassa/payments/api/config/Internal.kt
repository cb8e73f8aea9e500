package ru.evtatia.sdk.kassa.payments.api.config

/** The config request was refused for its parameters or headers; [message] names them. */
internal class Internal(message: String) : Exception(message) {
    companion object {
        fun illegalParameters(names: String) = Internal("Illegal parameters: $names")
        fun illegalHeaders(names: String) = Internal("Illegal headers: $names")
    }
}
