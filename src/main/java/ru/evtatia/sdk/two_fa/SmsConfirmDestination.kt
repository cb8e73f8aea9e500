/*
 * Draws the SMS confirmation screen. It wires the config, interactor and mapper to the controller,
 * along with callbacks for going back, changing the number and opening the confirmation help route
 * for a session type.
 */
package ru.evtatia.sdk.two_fa

import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmAnalyticsLogger
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmInteractor
import ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui.SmsConfirmController
import ru.evtatia.sdk.two_fa.utils.ResourceMapper

internal class SmsConfirmDestination(
    private val config: Config,
    private val interactor: SmsConfirmInteractor,
    private val mapper: ResourceMapper,
    private val analyticsLogger: AnalyticsLogger?,
    private val onBack: () -> Unit,
    private val onChangeNumber: () -> Unit,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        SmsConfirmController(
            config,
            interactor,
            mapper,
            analyticsLogger?.let { SmsConfirmAnalyticsLogger(it) },
            remember(onBack) { ForwardAction(onBack) },
            remember(onChangeNumber) { ForwardResendAction(onChangeNumber) },
            NavigateToConfirmationHelp(navController)
        )
    }

}
