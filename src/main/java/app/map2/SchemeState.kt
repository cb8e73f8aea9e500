package app.map2

/**
 * Messages the map shows: scheme errors (Sealed, shown in a dialog) and the navigation toggle.
 */
sealed class SchemeState {
    sealed class Sealed : SchemeState()

    data class ToggleEvent(val enabled: Boolean) : SchemeState()
}

/** An error without further detail. */
data object ErrorState : SchemeState.Sealed()
