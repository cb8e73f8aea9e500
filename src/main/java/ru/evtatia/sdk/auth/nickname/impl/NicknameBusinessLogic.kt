/*
 * Reduces the nickname step. Edits update the Content, and Submit sets loading and calls the
 * interactor with the stored name. The result clears loading and raises a success or failure
 * effect.
 */
package ru.evtatia.sdk.auth.nickname.impl

import ru.evtatia.sdk.auth.nickname.Nickname
import ru.evtatia.sdk.auth.nickname.Nickname.Action
import ru.evtatia.sdk.auth.nickname.Nickname.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

/** The nickname logic: sends the typed nickname as the account's display name. */
class NicknameBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (Nickname.Effect) -> Unit,
    val source: suspend () -> Action,
    val interactor: NicknameInteractor,
    val analyticsLogger: NicknameAnalyticsLogger?,
) : (State, Action) -> Out<State, Action> {
    override fun invoke(state: State, action: Action): Out<State, Action> {
        analyticsLogger?.log(action)
        val content = state as State.Content
        return when (action) {
            is Action.NicknameChanged -> show(content.copy(nickname = action.nickname))
            is Action.Submit -> Out(content.copy(isLoading = true)) {
                input { showState(this.state) }
                // The name sent comes from the state, not the action, so it is the value of the
                // last NicknameChanged.
                input { interactor.displayName(action.accessToken, content.nickname) }
            }
            is Action.SetNicknameSuccess -> show(content.copy(isLoading = false), Nickname.Effect.ShowSuccess(action.nickname))
            is Action.SetNicknameFail -> show(content.copy(isLoading = false), Nickname.Effect.ShowFailure(action.failure))
        }
    }

    /**
     * Shows the effect before the state, in one command whose result is the action showState
     * returns.
     */
    private fun show(state: State, effect: Nickname.Effect? = null) = Out<State, Action>(state) {
        input {
            if (effect != null) showEffect(effect)
            showState(this.state)
        }
    }
}
