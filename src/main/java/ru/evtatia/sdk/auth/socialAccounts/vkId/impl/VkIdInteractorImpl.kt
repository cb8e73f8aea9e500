/*
 * Builds the settings the VK ID SDK needs and wraps them in an Init action. It takes the client
 * secret from the repository and, from the context, the app label, launcher icon, package version
 * and VK app id. A missing secret or icon yields Cancel instead.
 */
package ru.evtatia.sdk.auth.socialAccounts.vkId.impl

import android.content.Context
import com.vk.api.sdk.VK
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.main.VkClientUiInfo
import com.vk.superapp.core.SuperappConfig
import androidx.appcompat.content.res.AppCompatResources
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.socialAccounts.vkId.VkId
import ru.evtatia.sdk.auth.socialAccounts.vkId.domain.VkIdSdkParameters
import ru.evtatia.sdk.auth.socialAccounts.vkId.repository.VkIdRepository

class VkIdInteractorImpl(
    private val vkIdRepository: VkIdRepository
) : VkIdInteractor {

    override suspend fun initVkSdk(context: Context): VkId.Action {
        // Without a stored client secret no config can be built, so the flow cancels here before
        // touching the context.
        val clientSecretKey = vkIdRepository.getClientSecretKey() ?: return VkId.Action.Cancel
        val data = VkClientAuthLibConfig.AuthModelData(
            clientSecretKey,
            VkClientLibverifyInfo.disabled(),
            true
        )
        val appName = context.getString(context.applicationInfo.labelRes)
        val drawable = AppCompatResources.getDrawable(context, R.mipmap.ic_launcher) ?: return VkId.Action.Cancel
        val uiInfo = VkClientUiInfo(drawable, appName)
        // A missing version name falls back to an empty string rather than cancelling.
        val versionName = context.packageManager.getPackageInfo(
            context.packageName, 0
        )?.versionName ?: ""
        val appInfo = SuperappConfig.AppInfo(
            appName,
            VK.getAppId(context).toString(),
            versionName
        )
        return VkId.Action.Init(VkIdSdkParameters(data, uiInfo, appInfo))
    }
}
