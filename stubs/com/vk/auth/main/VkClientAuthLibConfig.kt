// Stand-in for the VK SDK's sign-in configuration (the VK SDK is not served): holds what it is given.
package com.vk.auth.main

class VkClientAuthLibConfig {
    class AuthModelData(
        val clientSecret: String,
        val libverifyInfo: VkClientLibverifyInfo,
        val enableLogs: Boolean,
    )
}
