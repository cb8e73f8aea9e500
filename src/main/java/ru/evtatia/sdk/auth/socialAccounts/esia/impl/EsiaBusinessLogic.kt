/*
 * Turns ESIA actions into the next step. A received code is sent to the login repository for
 * processId, and the repository's result comes back as CodeSuccess or CodeFailure. Both leave the
 * Empty state unchanged, emit ShowNextStep or ShowFailure, and then show the state again; the
 * action that showState returns is the next one handled.
 */
package ru.evtatia.sdk.auth.socialAccounts.esia.impl

import ru.evtatia.sdk.auth.api.login.LoginRepository
import ru.evtatia.sdk.auth.api.login.method.LoginEnterOauthCodeEsiaRequest
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.socialAccounts.esia.Esia
import ru.evtatia.sdk.auth.socialAccounts.esia.Esia.Action
import ru.evtatia.sdk.auth.socialAccounts.esia.Esia.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

/** The ESIA sign-in logic: the code and state ESIA handed back are sent for the process [processId]. */
internal class EsiaBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (Esia.Effect) -> Unit,
    val source: suspend () -> Action,
    val processId: String,
    val loginRepository: LoginRepository,
) : (State, Action) -> Out<State, Action> {
    override fun invoke(state: State, action: Action): Out<State, Action> = when (action) {
        is Action.CodeReceived -> Out(state) {
            input {
                // Both code and state go to the server; the code may be empty if the redirect
                // carried none.
                loginRepository.enterOauthCode(processId, LoginEnterOauthCodeEsiaRequest(action.code, action.state)).fold(
                    onSuccess = { Action.CodeSuccess(it) },
                    onFailure = { Action.CodeFailure(it as Failure) },
                )
            }
        }
        is Action.CodeSuccess -> Out(state) { input { showEffect(Esia.Effect.ShowNextStep(action.process)); showState(this.state) } }
        is Action.CodeFailure -> Out(state) { input { showEffect(Esia.Effect.ShowFailure); showState(this.state) } }
    }
}
