/*
 * Builds the VK ID view model. It starts in Loading, and interactor.initVkSdk, run with the
 * application context, supplies the first action. VkIdBusinessLogic then handles that action with
 * this factory's processId and repository.
 */
package ru.evtatia.sdk.auth.socialAccounts.vkId.impl

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.api.login.LoginRepository
import ru.evtatia.sdk.auth.socialAccounts.vkId.VkId
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

/** The VK ID sign-in feature: it starts Loading while the [interactor] builds the VK SDK's parameters. */
internal class VkIdViewModelFactory(
    private val interactor: VkIdInteractor,
    private val context: Context,
    private val processId: String,
    private val loginRepository: LoginRepository,
) : ViewModelProvider.Factory {

    /**
     * create ignores modelClass and casts the RuntimeViewModel to T, so only a request for a class
     * that instance satisfies gets a usable result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RuntimeViewModel<VkId.State, VkId.Action, VkId.Effect>(
            FEATURE_NAME,
            { Out(VkId.State.Loading) { input { interactor.initVkSdk(context) } } },
            { VkIdBusinessLogic(showState, showEffect, source, processId, loginRepository) },
        ) as T

    companion object {
        private const val FEATURE_NAME = "VkId"
    }
}
