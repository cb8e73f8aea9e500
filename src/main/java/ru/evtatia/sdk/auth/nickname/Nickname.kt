/*
 * Declares the nickname step's contract. It has one Content state holding the typed name and a
 * loading flag, actions for edits, submission and its result, and effects for success and failure.
 */
package ru.evtatia.sdk.auth.nickname

import ru.evtatia.sdk.auth.api.model.Failure

/** Nickname: the user sets the name the account shows. */
object Nickname {
    sealed class State {
        data class Content(val nickname: String = "", val isLoading: Boolean = false) : State()
    }

    sealed class Action {
        data class NicknameChanged(val nickname: String) : Action()
        data class Submit(val accessToken: String) : Action()
        data class SetNicknameSuccess(val nickname: String) : Action()
        data class SetNicknameFail(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowSuccess(val nickname: String) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
    }
}
