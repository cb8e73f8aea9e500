/*
 * Maps each action of the failure screen to its matching effect without changing the state.
 */
package ru.evtatia.sdk.auth.finishing.failure.impl

import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailure
import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailure.Action
import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailure.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.Transition

/** The failure screen's logic: retry or close, each handed to the UI as an effect. */
internal class AuthFinishingFailureBusinessLogic(
    val reduce: suspend (State) -> Action,
    val handleEffect: suspend (AuthFinishingFailure.Effect) -> Unit,
    val state: suspend () -> Action,
) : (State, Action) -> Out<State, Action> {
    override fun invoke(current: State, action: Action): Out<State, Action> {
        // The when covers both actions with no else branch, so adding an action requires a new
        // effect here.
        val effect = when (action) {
            Action.Retry -> AuthFinishingFailure.Effect.Retry
            Action.Close -> AuthFinishingFailure.Effect.Close
        }
        val builder = Transition.Builder<State, Action>(current)
        // The single command shows the effect, then returns the action from state().
        builder.commands.add { handleEffect(effect); state() }
        return Transition(builder.commands, builder.state)
    }
}
