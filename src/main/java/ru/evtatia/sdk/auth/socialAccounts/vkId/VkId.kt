package ru.evtatia.sdk.auth.socialAccounts.vkId

import ru.evtatia.sdk.auth.socialAccounts.vkId.domain.VkIdSdkParameters

/** Sign-in through VK ID. */
object VkId {
    sealed class Action {
        object Cancel : Action()
        data class Init(val parameters: VkIdSdkParameters) : Action()
    }
}
