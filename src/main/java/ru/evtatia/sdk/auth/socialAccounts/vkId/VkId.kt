/*
 * Declares the VK ID sign-in contract: states for loading the SDK parameters and for waiting on
 * the page, actions from SDK set-up, the redirect and the server, and effects that start the SDK,
 * move on or fail.
 */
package ru.evtatia.sdk.auth.socialAccounts.vkId

import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.socialAccounts.vkId.domain.VkIdSdkParameters

/** Sign-in through VK ID. */
object VkId {
    sealed class State {
        object Loading : State()
        object Waiting : State()
    }

    sealed class Action {
        object Cancel : Action()
        data class Init(val parameters: VkIdSdkParameters) : Action()
        data class CodeReceived(val code: String) : Action()
        data class CodeSuccess(val process: Process) : Action()
        data class CodeFailure(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class StartSdk(val parameters: VkIdSdkParameters) : Effect()
        data class ShowNextStep(val process: Process) : Effect()
        object ShowFailure : Effect()
    }
}
