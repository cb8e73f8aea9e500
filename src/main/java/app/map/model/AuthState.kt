/*
 * Signed-in state with a login, empty by default, or signed out.
 */
package app.map.model

sealed class AuthState {
    data class SignedIn(val login: String = "") : AuthState()
    object SignedOut : AuthState()
}
