/*
 * Shows an extended floating action button labelled "Next" whose click moves the shared index on
 * to the next item.
 */
package app.compose.lambdas

import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

@Composable
fun CycleButtonContent(
    state: MutableIntState,
    items: Array<Any?>
) {
    // The label lambda is shared, while each composition builds a new click action over the same
    // state and items.
    ExtendedFloatingActionButton(
        text = ComposableSingletons.nextLabel,
        onClick = CycleIndexAction(
            state = state,
            items = items
        )
    )
}
