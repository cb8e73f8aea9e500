/*
 * Lays out a code-entry screen from plain values and callbacks, showing each optional part only
 * when its value is present. It also finishes the hosting activity once a code is confirmed.
 */
package ru.evtatia.sdk.two_fa.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.guiCompose.theme.AppTheme
import ru.evtatia.sdk.guiCompose.views.buttons.TextButton
import ru.evtatia.sdk.guiCompose.views.form.ConfirmCodeInputView
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarWithDefaults
import ru.obtavia.app.R

/**
 * The layout the code screens share: top bar, a static loading line (no endless animation),
 * description, the code cells, the error line, the last failure and the screen's text buttons.
 */
@Composable
internal fun CodeScreen(
    title: String,
    onBack: () -> Unit,
    loading: Boolean,
    description: String?,
    code: String?,
    codeLength: Int,
    inputActive: Boolean,
    onCodeChange: (String) -> Unit,
    error: String?,
    failure: String?,
    actions: List<Pair<String, () -> Unit>>
) {
    Column(Modifier.fillMaxSize()) {
        TopBarWithDefaults(title = title, onNavigationClick = onBack)
        Column(Modifier.padding(AppTheme.dimens.horizontalPadding)) {
            // The test tags let UI tests find each part of the screen.
            if (loading) Text(stringResource(R.string.twofa_loading), Modifier.testTag("TwoFa.progress"))
            if (description != null) Text(description, Modifier.testTag("TwoFa.description"))
            // A null code hides the cells entirely, as when no session exists yet.
            if (code != null) {
                ConfirmCodeInputView(code, maxLength = codeLength, isActive = inputActive, onTextChange = onCodeChange)
            }
            // The error and the failure share a colour but use separate lines, so both can show at
            // once.
            if (error != null) Text(error, Modifier.testTag("TwoFa.error"), color = AppTheme.colors.theme.error)
            if (failure != null) Text(failure, Modifier.testTag("TwoFa.failure"), color = AppTheme.colors.theme.error)
            // Buttons appear in the order of the list.
            actions.forEach { (label, onClick) -> TextButton(text = label, onClick = onClick) }
        }
    }
}

/** Ends the two-factor activity with RESULT_OK: the code is confirmed. */
internal fun Context.finishConfirmed() {
    // The given context can be a wrapper around the activity, so the chain is followed through
    // baseContext until an Activity or a non-wrapper is reached.
    var context: Context? = this
    while (context is ContextWrapper && context !is Activity) context = context.baseContext
    (context as? Activity)?.run {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
