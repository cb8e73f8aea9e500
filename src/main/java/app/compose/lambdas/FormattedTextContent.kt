/*
 * Passes only the two strings to FormattedText.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composable

@Composable
fun FormattedTextContent(primary: String, secondary: String) {
    FormattedText(
        primary,
        secondary
    )
}
