package ru.evtatia.sdk.auth.api.model

/** Why a sign-in call failed. A Throwable, so a call's Result carries it. */
open class Failure(message: String? = null) : Exception(message)

/** The server could not be reached or answered something unreadable. */
class TechnicalFailure(message: String? = null) : Failure(message)

/** The server refused the request with [error]. */
class ApiFailure(val error: ApiError) : Failure(error.type)

/** An error the sign-in server answers: [type] names it. */
open class ApiError(val type: String)

/** The server still processes the request; ask again after [retryAfter] milliseconds. */
class ErrorProcessingRequest(val retryAfter: Number?) : ApiError(TYPE) {
    companion object {
        const val TYPE = "ErrorProcessingRequest"
    }
}

fun ApiError.toFailure(): Failure = ApiFailure(this)
