package app.compose.lambdas

import androidx.compose.runtime.Composable

/**
 * Each item becomes a separate vararg argument after the two strings.
 */
@Composable
fun CopiedArrayContent(primary: String, secondary: String, items: Array<Any?>) {
    // The spread operator passes a copy of the array.
    FormattedText(
        primary,
        secondary,
        *items
    )
}
