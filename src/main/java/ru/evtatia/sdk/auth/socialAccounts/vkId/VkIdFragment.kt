package ru.evtatia.sdk.auth.socialAccounts.vkId

import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.vk.auth.main.VkClientAuthLib
import ru.evtatia.sdk.auth.AuthActivity
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.oauth.failure.OauthFailureFragment
import ru.evtatia.sdk.auth.socialAccounts.vkId.impl.VkIdInteractorImpl
import ru.evtatia.sdk.auth.socialAccounts.vkId.impl.VkIdViewModelFactory
import ru.evtatia.sdk.auth.socialAccounts.vkId.repository.VkIdRepository

/**
 * VK ID sign-in: the VK SDK is started with the app's parameters and opens VK ID's sign-in page; the
 * page hands its code back to [AuthActivity.OAUTH_REDIRECT], and the code is sent for the process.
 */
class VkIdFragment : AuthFragment<VkId.State, VkId.Action, VkId.Effect>(), AuthActivity.OauthRedirect {

    override val title = R.string.auth_vk_id_title

    override fun factory(): ViewModelProvider.Factory = VkIdViewModelFactory(
        VkIdInteractorImpl(VkIdRepository(component.config)), requireContext().applicationContext, process.id, component.login,
    )

    override fun views(): List<View> = emptyList()

    override fun onOauthRedirect(uri: Uri) = send(VkId.Action.CodeReceived(uri.getQueryParameter("code").orEmpty()))

    override fun render(state: VkId.State) = Unit

    override fun onEffect(effect: VkId.Effect) {
        when (effect) {
            is VkId.Effect.StartSdk -> with(effect.parameters) {
                VkClientAuthLib.initialize(data, uiInfo, appInfo)
                VkClientAuthLib.authorize(requireActivity(), AuthActivity.OAUTH_REDIRECT)
            }
            is VkId.Effect.ShowNextStep -> router.navigate(effect.process)
            VkId.Effect.ShowFailure -> router.open(OauthFailureFragment(), process)
        }
    }
}
