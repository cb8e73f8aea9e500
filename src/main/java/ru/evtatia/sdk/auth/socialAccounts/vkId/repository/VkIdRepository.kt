package ru.evtatia.sdk.auth.socialAccounts.vkId.repository

import ru.evtatia.sdk.auth.Config

/** Where the VK client secret comes from: the SDK's [Config]. */
class VkIdRepository(private val config: Config) {
    fun getClientSecretKey(): String? = config.vkClientSecret
}
