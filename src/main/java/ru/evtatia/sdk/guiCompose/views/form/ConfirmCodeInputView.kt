/*
 * Numeric confirmation-code entry: a BasicTextField holds the caller's text, and its decorationBox
 * draws maxLength cells, one per position, through ConfirmCodeCharacter. Edits reach onTextChange
 * only when they are all digits and no longer than maxLength, so the caller's state stays valid.
 * EmptyTextToolbar is provided as the field's text toolbar, and an effect keyed on isActive either
 * moves focus into the field or hides the keyboard.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import ru.evtatia.sdk.guiCompose.theme.AppTheme
import ru.evtatia.sdk.guiCompose.theme.Dimens

/**
 * matches() needs the whole string to fit the pattern, and \d* also accepts the empty string, so
 * deleting every digit is allowed; \d here covers only ASCII 0-9.
 */
internal val inputRegex = Regex("\\d*")

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ConfirmCodeInputView(
    text: String,
    modifier: Modifier = Modifier,
    maxLength: Int = 6,
    isActive: Boolean = true,
    onTextChange: (String) -> Unit
) {
    val inputService = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    CompositionLocalProvider(LocalTextToolbar provides EmptyTextToolbar) {
        // The value is rebuilt on every recomposition with the caret after the last character, so
        // the cursor always sits at the end and any selection the user makes is dropped.
        BasicTextField(
            value = TextFieldValue(text, selection = TextRange(text.length)),
            onValueChange = {
                if (it.text.length <= maxLength && it.text.matches(inputRegex)) {
                    // Rejected edits are dropped without a callback: with maxLength 6, typing a
                    // seventh digit or pasting "12a" leaves text unchanged.
                    onTextChange(it.text)
                }
            },
            modifier = modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            enabled = isActive,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                inputService?.hide()
            }),
            singleLine = true,
            decorationBox = {
                // Each position of the code is drawn as a separate cell
                Row {
                    repeat(maxLength) { index ->
                        ConfirmCodeCharacter(index = index, what = text)
                    }
                }
            }
        )
    }
    // Runs after composition, when focusRequester is already attached, and again each time
    // isActive flips: true requests focus, false hides the software keyboard if a controller is
    // present.
    LaunchedEffect(isActive) {
        if (isActive) {
            focusRequester.requestFocus()
        } else {
            inputService?.hide()
        }
    }
}

@Composable
fun ConfirmCodeCharacter(index: Int, what: String, modifier: Modifier = Modifier) {
    // Positions past the text are blank: text "12" with six cells shows 1 and 2, then four empty
    // cells.
    Text(
        text = if (index < what.length) "${what[index]}" else "",
        modifier = modifier
            .padding(horizontal = Dimens().spacing)
            .width(Dimens().codeCellWidth)
            .height(Dimens().codeCellHeight)
            .background(AppTheme.colors.theme.tintBackground, RoundedCornerShape(Dimens().cornerRadius))
            .wrapContentHeight(Alignment.Bottom)
            .padding(bottom = Dimens().textBottomSpacing),
        color = AppTheme.colors.type.primary,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.body
    )
}
