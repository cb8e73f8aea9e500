// Stand-in for the VK SDK's sign-in (the VK SDK is not served): it keeps what the host initializes it
// with and opens VK ID's sign-in page in the browser for the app's VK id; the page sends the browser
// back to the redirect with its code.
package com.vk.auth.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.vk.superapp.core.SuperappConfig

object VkClientAuthLib {

    private var appInfo: SuperappConfig.AppInfo? = null

    @JvmStatic
    fun initialize(data: VkClientAuthLibConfig.AuthModelData, uiInfo: VkClientUiInfo, appInfo: SuperappConfig.AppInfo) {
        this.appInfo = appInfo
    }

    @JvmStatic
    fun authorize(activity: Activity, redirectUri: String) {
        val app = checkNotNull(appInfo) { "VkClientAuthLib is not initialized" }
        val page = "https://id.vk.com/authorize?response_type=code&client_id=${app.appId}&redirect_uri=${Uri.encode(redirectUri)}"
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(page)))
    }
}
