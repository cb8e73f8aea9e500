/*
 * Maps VK ID actions onto state changes and effects. Init moves to Waiting and asks the UI to
 * start the SDK with the given parameters. The code the page returns is sent to the login
 * repository for processId, and its result comes back as CodeSuccess or CodeFailure, each turned
 * into an effect.
 */
package ru.evtatia.sdk.auth.socialAccounts.vkId.impl

import ru.evtatia.sdk.auth.api.login.LoginRepository
import ru.evtatia.sdk.auth.api.login.method.LoginEnterOauthCodeVkIdRequest
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.socialAccounts.vkId.VkId
import ru.evtatia.sdk.auth.socialAccounts.vkId.VkId.Action
import ru.evtatia.sdk.auth.socialAccounts.vkId.VkId.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

/**
 * The VK ID sign-in logic: with the SDK's parameters the VK SDK starts its sign-in (without them the
 * sign-in fails); the code its page hands back is sent for the process [processId].
 */
internal class VkIdBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (VkId.Effect) -> Unit,
    val source: suspend () -> Action,
    val processId: String,
    val loginRepository: LoginRepository,
) : (State, Action) -> Out<State, Action> {
    override fun invoke(state: State, action: Action): Out<State, Action> = when (action) {
        is Action.Init -> effect(State.Waiting, VkId.Effect.StartSdk(action.parameters))
        // Cancel keeps the current state and ends on the failure screen, just as a failed code
        // does.
        Action.Cancel -> effect(state, VkId.Effect.ShowFailure)
        is Action.CodeReceived -> Out(state) {
            input {
                loginRepository.enterOauthCode(processId, LoginEnterOauthCodeVkIdRequest(action.code)).fold(
                    onSuccess = { Action.CodeSuccess(it) },
                    onFailure = { Action.CodeFailure(it as Failure) },
                )
            }
        }
        is Action.CodeSuccess -> effect(state, VkId.Effect.ShowNextStep(action.process))
        is Action.CodeFailure -> effect(state, VkId.Effect.ShowFailure)
    }

    /**
     * The effect always goes out before the state is shown again; the action that showState
     * returns is the next input, so the feature keeps waiting after every effect.
     */
    private fun effect(state: State, effect: VkId.Effect) = Out<State, Action>(state) { input { showEffect(effect); showState(this.state) } }
}
