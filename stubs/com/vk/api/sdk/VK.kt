// Stand-in for the VK SDK's entry point (the VK SDK is not served): only the member the sign-in SDK
// calls. The app id is read, as the SDK does, from the integer resource "com_vk_sdk_AppId".
package com.vk.api.sdk

import android.content.Context

object VK {
    @JvmStatic
    fun getAppId(context: Context): Int {
        val id = context.resources.getIdentifier("com_vk_sdk_AppId", "integer", context.packageName)
        require(id != 0) { "com_vk_sdk_AppId is not set" }
        return context.resources.getInteger(id)
    }
}
