/*
 * Shows the help text for one session type on the shared code screen, with input turned off and no
 * code field.
 */
package ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.ui.CodeScreen
import ru.evtatia.sdk.two_fa.utils.ResourceMapper
import ru.obtavia.app.R

/** Help for one session type; its action, when visible, goes back to the code screen. */
@Composable
internal fun ConfirmationHelpController(sessionType: SessionType, actionVisible: Boolean, onBack: () -> Unit) {
    // Both the back arrow and the optional action call onBack. With actionVisible false the action
    // list is empty, so back is the only way out.
    CodeScreen(
        title = stringResource(R.string.twofa_help_title),
        onBack = onBack,
        loading = false,
        description = ResourceMapper(LocalContext.current).helpText(sessionType),
        code = null,
        codeLength = 0,
        inputActive = false,
        onCodeChange = {},
        error = null,
        failure = null,
        actions = if (actionVisible) listOf(stringResource(R.string.twofa_help_action) to onBack) else emptyList()
    )
}
