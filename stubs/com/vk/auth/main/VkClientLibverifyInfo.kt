// Stand-in for the VK SDK's phone-verification setting (the VK SDK is not served).
package com.vk.auth.main

class VkClientLibverifyInfo private constructor(val enabled: Boolean) {
    companion object {
        @JvmStatic
        fun disabled() = VkClientLibverifyInfo(false)
    }
}
