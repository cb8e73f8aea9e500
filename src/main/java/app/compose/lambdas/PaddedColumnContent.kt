/*
 * Draws the item at the shared index, passed with the two strings to FormattedText, inside a box
 * inset by the scaffold's padding.
 */
package app.compose.lambdas

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier

@Composable
fun PaddedColumnContent(
    primary: String,
    secondary: String,
    items: Array<Any?>,
    state: MutableIntState,
    padding: PaddingValues
) {
    Box(modifier = Modifier.padding(padding)) {
        // Reading intValue here makes this content recompose when the index changes. The index
        // must stay within the bounds of items.
        FormattedText(
            primary,
            secondary,
            items[state.intValue]
        )
    }
}
