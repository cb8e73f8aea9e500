/*
 * Closed set of auth states: Initial with no data, Initiated holding a phone string, and Failure
 * holding a message. A `when` over them can therefore be exhaustive.
 */
package app.di2

sealed class AuthState {
    object Initial : AuthState()
    data class Initiated(val phone: String) : AuthState()
    data class Failure(val message: String) : AuthState()
}
