/*
 * On gaining focus, launches a coroutine in scope that waits 300 ms and then asks the requester to
 * bring the field into view; losing focus does nothing, and each new focus gain starts another
 * coroutine.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class FocusGainedHandler(
    private val scope: CoroutineScope,
    private val input: BringIntoViewRequester
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            scope.launch {
                delay(300L)
                input.bringIntoView()
            }
        }
    }
}
