/*
 * Shows one entry of the items array at a time inside a scaffold, starting at index zero. The
 * floating button advances the remembered index state, and the padded content reads it. Because
 * both share that state, a click recomposes the content with the next item.
 */
package app.compose.lambdas

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember

@Composable
fun ItemCarousel(items: Array<Any?>, primary: String, secondary: String) {
    val state: MutableIntState = remember { mutableIntStateOf(0) }
    Scaffold(
        floatingActionButton = {
            CycleButtonContent(
                state = state,
                items = items
            )
        },
        content = { padding ->
            PaddedColumnContent(
                primary = primary,
                secondary = secondary,
                items = items,
                state = state,
                padding = padding
            )
        }
    )
}
