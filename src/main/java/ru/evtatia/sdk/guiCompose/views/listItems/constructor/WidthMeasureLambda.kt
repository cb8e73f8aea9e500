/*
 * Size-change callback that writes half the measured width, divided by a fixed width, into shared
 * state.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

class WidthMeasureLambda(
    private val width: Float,
    private val progress: MutableState<Float>
) : (IntSize) -> Unit {

    override fun invoke(size: IntSize) {
        // Example: measured width 100 with width 200f gives 0.25.
        progress.value = 0.5f * size.width / width
    }
}
