/*
 * Reduces e-mail selection as a table of state and action pairs. Select from Initial moves to
 * Progress and checks expiry, and NotExpired in Progress requests the pick. Expired, success or
 * failure each return to Initial with an effect. Any other pair keeps the state and only shows it
 * again.
 */
package ru.evtatia.sdk.auth.email.select.impl

import ru.evtatia.sdk.auth.email.select.EmailSelect
import ru.evtatia.sdk.auth.email.select.EmailSelect.Action
import ru.evtatia.sdk.auth.email.select.EmailSelect.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.Transition

/** The e-mail selection logic: checks the process is alive, then sets the picked e-mail. */
internal class EmailSelectBusinessLogic(
    val reduce: suspend (State) -> Action,
    val handleEffect: suspend (EmailSelect.Effect) -> Unit,
    val state: suspend () -> Action,
    val interactor: EmailSelectInteractor,
    val analyticsLogger: EmailSelectAnalyticsLogger?,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(current: State, action: Action): Out<State, Action> {
        analyticsLogger?.log(action)
        return when {
            // Progress stores both ids, so the later NotExpired step can request the selection
            // without the original Select action.
            current is State.Initial && action is Action.Select -> transition(State.Progress(action.processId, action.suggestionId)) {
                add { interactor.checkExpiration(action.processId, action.expireAt) }
            }
            current is State.Progress && action is Action.NotExpired -> transition(current) {
                add { interactor.setEmail(current.processId, current.suggestionId) }
            }
            // Expired resets to Initial, which enables the button again for a new pick.
            current is State.Progress && action is Action.Expired -> transition(State.Initial, EmailSelect.Effect.ShowExpireDialog)
            current is State.Progress && action is Action.SetEmailSuccess ->
                transition(State.Initial, EmailSelect.Effect.ShowNextStep(action.process))
            current is State.Progress && action is Action.SetEmailFailure ->
                transition(State.Initial, EmailSelect.Effect.ShowFailure(action.failure))
            else -> transition(current)
        }
    }

    /**
     * The command that shows the optional effect and then the next state is added first, ahead of
     * any commands the caller adds.
     */
    private fun transition(
        next: State,
        effect: EmailSelect.Effect? = null,
        commands: MutableList<suspend () -> Action>.() -> Unit = {},
    ): Out<State, Action> {
        val builder = Transition.Builder<State, Action>(next)
        builder.commands.add {
            if (effect != null) handleEffect(effect)
            reduce(next)
        }
        builder.commands.commands()
        return Transition(builder.commands, builder.state)
    }
}
