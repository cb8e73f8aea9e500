/*
 * Holds one shared composable lambda that shows the text "Next".
 */
package app.compose.lambdas

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ComposableSingletons {
    @JvmField
    val nextLabel: @Composable () -> Unit = {
        Text(
            text = "Next"
        )
    }
}
