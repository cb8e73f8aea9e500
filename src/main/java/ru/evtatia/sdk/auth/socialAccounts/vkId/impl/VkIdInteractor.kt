/*
 * Declares the contract for preparing VK SDK setup as an action.
 */
package ru.evtatia.sdk.auth.socialAccounts.vkId.impl

import android.content.Context
import ru.evtatia.sdk.auth.socialAccounts.vkId.VkId

interface VkIdInteractor {
    suspend fun initVkSdk(context: Context): VkId.Action
}
