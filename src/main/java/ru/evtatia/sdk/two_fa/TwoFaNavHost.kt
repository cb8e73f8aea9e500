/*
 * Builds the two-factor navigation graph. openSession maps a session type to a "<prefix>/<TYPE>"
 * route, or closes the flow on null. It is shared by the call screen and by the SMS screen's
 * change-number action, which searches the option list kept for the whole host. The entry, SMS and
 * help screens are drawn through destination objects, and the call and e-mail screens through
 * their controllers. Screens enter and leave with the shared slide transitions.
 */
package ru.evtatia.sdk.two_fa

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl.EmailConfirmInteractor
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.EmailConfirmController
import ru.evtatia.sdk.two_fa.entryPoint.impl.EntryPointInteractor
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallInteractor
import ru.evtatia.sdk.two_fa.phoneCall.presentation.ui.PhoneCallController
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmInteractor
import ru.evtatia.sdk.two_fa.utils.ResourceMapper

/**
 * The two-factor screens: the entry point loads the session options and opens the first one;
 * SMS, call and e-mail screens confirm the code; each can open help for its session type.
 */
@Composable
internal fun TwoFaNavHost(
    entryPointInteractor: EntryPointInteractor,
    smsConfirmInteractor: SmsConfirmInteractor,
    phoneCallInteractor: PhoneCallInteractor,
    emailConfirmInteractor: EmailConfirmInteractor,
    config: Config,
    resourceMapper: ResourceMapper,
    analyticsLogger: AnalyticsLogger?,
    onBack: () -> Unit,
    onClose: () -> Unit
) {
    // rememberNavController keeps the same controller across recompositions, so the back stack
    // survives redraws of the host.
    val navController = rememberNavController()
    // Handed to the entry destination and read by onChangeNumber. Being a plain list rather than
    // Compose state, changes to it never trigger recomposition.
    val sessionTypes = remember { mutableListOf<SessionType>() }
    // PHONE_CALL gives the route "PhoneCall/PHONE_CALL". A push type reaches navigateTo, which
    // throws because those types have no screen.
    val openSession: (SessionType?) -> Unit = { type ->
        if (type == null) onClose() else navController.navigate(navigateTo(type) + "/" + type)
    }
    // The SMS screen's "another way" opens the next option the process offers after SMS.
    val onChangeNumber = {
        openSession(sessionTypes.firstOrNull { it != SessionType.SMS && routeOf(it) != null })
    }
    // These destination objects are not remembered, so they are created again on every
    // recomposition of the host.
    val entryPoint = EntryPointDestination(config, entryPointInteractor, resourceMapper, onBack, sessionTypes, navController, onClose)
    val smsConfirm = SmsConfirmDestination(
        config, smsConfirmInteractor, resourceMapper, analyticsLogger, onBack, onChangeNumber, navController
    )
    val confirmationHelp = ConfirmationHelpDestination(config, navController)
    // Keyed on onBack, so the same action object is kept until a different onBack is passed.
    val back = remember(onBack) { ForwardBackAction(onBack) }
    val sessionTypeArgument = listOf(navArgument(SESSION_TYPE_ARGUMENT, SessionTypeNavArgument))

    NavHost(
        navController,
        startDestination = ENTRY_POINT_ROUTE,
        enterTransition = ScreenEnterTransition,
        exitTransition = ScreenExitTransition
    ) {
        composable(ENTRY_POINT_ROUTE) { entryPoint(this, it) }
        // The pattern "SmsConfirm/{sessionType}" matches the route that openSession builds, so the
        // type name arrives as the argument.
        composable(navigateTo(SessionType.SMS) + "/{$SESSION_TYPE_ARGUMENT}", sessionTypeArgument) { smsConfirm(this, it) }
        composable(navigateTo(SessionType.PHONE_CALL) + "/{$SESSION_TYPE_ARGUMENT}", sessionTypeArgument) {
            PhoneCallController(config, phoneCallInteractor, resourceMapper, back, openSession, NavigateToConfirmationHelpAlt(navController))
        }
        composable(navigateTo(SessionType.EMAIL) + "/{$SESSION_TYPE_ARGUMENT}", sessionTypeArgument) {
            EmailConfirmController(config, emailConfirmInteractor, resourceMapper, back, NavigateToConfirmationHelpAlt(navController))
        }
        // The help route reads its argument with a different nav type from the three session
        // routes.
        composable(
            "$CONFIRMATION_HELP_ROUTE/{$SESSION_TYPE_ARGUMENT}",
            listOf(navArgument(SESSION_TYPE_ARGUMENT, SessionTypeNavArgumentAlt))
        ) { confirmationHelp(this, it) }
    }
}
