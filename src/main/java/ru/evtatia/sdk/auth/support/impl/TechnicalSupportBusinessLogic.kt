/*
 * Maps each support action to exactly one effect, WriteToSupport to OpenSupport and Close to
 * Close, and never changes the state.
 */
package ru.evtatia.sdk.auth.support.impl

import ru.evtatia.sdk.auth.support.TechnicalSupport
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

/** The technical support screen: writing to support or closing is handed to the UI as an effect. */
internal class TechnicalSupportBusinessLogic(
    val showState: suspend (TechnicalSupport.State) -> TechnicalSupport.Action,
    val showEffect: suspend (TechnicalSupport.Effect) -> Unit,
    val source: suspend () -> TechnicalSupport.Action,
) : (TechnicalSupport.State, TechnicalSupport.Action) -> Out<TechnicalSupport.State, TechnicalSupport.Action> {
    override fun invoke(state: TechnicalSupport.State, action: TechnicalSupport.Action): Out<TechnicalSupport.State, TechnicalSupport.Action> {
        val effect = when (action) {
            TechnicalSupport.Action.WriteToSupport -> TechnicalSupport.Effect.OpenSupport
            TechnicalSupport.Action.Close -> TechnicalSupport.Effect.Close
        }
        // The effect is sent first, then the unchanged state is shown again; the action that
        // showState returns is the next input, so the screen stays live after either button.
        return Out(state) { input { showEffect(effect); showState(this.state) } }
    }
}
