/*
 * Creates the nickname screen's view model as a RuntimeViewModel. It is keyed by the feature name
 * and starts from a default Content state. Its business logic is wired with the interactor and an
 * analytics logger that may be null.
 */
package ru.evtatia.sdk.auth.nickname.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.nickname.Nickname
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

class NicknameViewModelFactory(private val interactor: NicknameInteractor,
                               private val analyticsLogger: NicknameAnalyticsLogger?
) : ViewModelProvider.Factory {

    /**
     * modelClass is never read, so the unchecked cast to T only holds if the caller asked for a
     * type RuntimeViewModel satisfies.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel(
            FEATURE_SET_NICKNAME,
            {
                Out(Nickname.State.Content()) {
                    // The initial output's input block hands the current state to showState.
                    input { showState(state) }
                }
            },
            { NicknameBusinessLogic(showState, showEffect, source, interactor, analyticsLogger) }
        ) as T
    }

    companion object {
        private const val FEATURE_SET_NICKNAME = "SetNickname"
    }
}
