package ru.evtatia.sdk.auth.socialAccounts.vkId.domain

import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientUiInfo
import com.vk.superapp.core.SuperappConfig

/** What the VK SDK is started with. */
data class VkIdSdkParameters(
    val data: VkClientAuthLibConfig.AuthModelData,
    val uiInfo: VkClientUiInfo,
    val appInfo: SuperappConfig.AppInfo,
)
