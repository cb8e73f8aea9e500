/*
 * Top-level content of the two-factor activity. It finds the window that hosts the current view
 * and applies a window style effect built from the theme's light color. It then builds the
 * navigation host from interactors taken from the activity's DI component. The window lookup runs
 * first so the style effect can reach an insets controller. The navigation host also gets the
 * activity's config and resource mapper, the global analytics logger, and back and close handlers
 * bound to the activity.
 */
package ru.evtatia.sdk.two_fa

import android.app.Activity
import android.content.ContextWrapper
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import ru.evtatia.sdk.guiCompose.theme.AppTheme
import ru.evtatia.sdk.two_fa.di.TwoFaActivityComponent
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl.EmailConfirmInteractor
import ru.evtatia.sdk.two_fa.entryPoint.impl.EntryPointInteractor
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallInteractor
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmInteractor

internal class EntryPointContent(
    private val activity: EntryPointActivity,
    private val component: TwoFaActivityComponent
) {

    @Composable
    operator fun invoke() {
        // The dialog's window when hosted in a dialog, otherwise the window of the enclosing activity
        val window =
            (LocalView.current.parent as? DialogWindowProvider)?.window
                ?: LocalView.current.context.let {
                    var context = it
                    var found: Window? = null
                    // Walks down the ContextWrapper chain until an Activity turns up; any other
                    // context ends the walk with found still null.
                    while (true) {
                        when (context) {
                            is Activity -> {
                                found = context.window
                                break
                            }
                            is ContextWrapper -> context = context.baseContext
                            else -> break
                        }
                    }
                    found
                }
        val view = LocalView.current
        // Null when no window was found; remembered so the controller is rebuilt only when the
        // view or window changes.
        val windowStyle = remember(view, window) {
            window?.let { WindowCompat.getInsetsController(it, view) }
        }

        val color = AppTheme.LocalYooColors.current.theme.light
        val windowInsetsControllerEffect = remember(windowStyle, color) {
            WindowStyleEffect(windowStyle, color)
        }
        // SideEffect runs the remembered effect after every successful composition.
        SideEffect(windowInsetsControllerEffect)

        val interactor = component.entryPointInteractor
        val smsConfirmInteractor = component.smsConfirmInteractor
        val phoneCallInteractor = component.phoneCallInteractor
        val emailConfirmInteractor = component.emailConfirmInteractor

        TwoFaNavHost(
            interactor,
            smsConfirmInteractor,
            phoneCallInteractor,
            emailConfirmInteractor,
            activity.config,
            activity.resourceMapper,
            EvtaTiaTwoFa.twoFaAnalyticsLogger,
            ActivityBackHandler(activity),
            ActivityCloseHandler(activity)
        )
    }

}
