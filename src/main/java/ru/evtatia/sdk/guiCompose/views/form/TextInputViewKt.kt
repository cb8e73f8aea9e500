/*
 * Renders a single text input as a composable: a fading label, a basic text field with a
 * placeholder laid over it, a clear button, an underline and an error line beneath. The caller
 * owns the text, and every edit, including the clear button, goes through onTextChange. The only
 * state the component keeps is its own focus flag. That flag drives whether the label shows, which
 * placeholder text appears, whether the clear button shows, the underline's color and thickness,
 * and scrolling the whole input into view when it gains focus.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.evtatia.sdk.guiCompose.theme.AppTheme
import ru.evtatia.sdk.guiCompose.theme.Theme
import ru.evtatia.sdk.guiCompose.theme.ThemeMode

/**
 * The opt-in covers the experimental foundation APIs used here, including the bring-into-view
 * requester.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TextInputView(
    text: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hint: String? = null,
    labelText: String? = null,
    errorText: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    onFocusChanged: (Boolean) -> Unit = {},
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE
) {
    // The requester is attached to the root Column, so bringing it into view reveals the label,
    // underline and error line along with the field.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // bringIntoView is a suspend function and focus callbacks are not coroutines, so a scope tied
    // to this composition is needed to launch it.
    val coroutineScope = rememberCoroutineScope()
    // This flag is remembered across recompositions and is written only from the field's
    // onFocusChanged callback.
    var isFocused by remember { mutableStateOf(false) }
    // The label floats above the field once it is focused or filled in
    val showLabel = labelText != null && (isFocused || text.isNotEmpty())
    // Otherwise the label takes the place of the placeholder
    val isLabelPlaceholder = labelText != null && !isFocused && text.isEmpty()
    // && binds tighter than ||, so this reads as (empty text with a hint) or label-as-placeholder.
    // Example with label "Name" and hint "e.g. Anna": empty and unfocused shows "Name"; once
    // focused and still empty, "e.g. Anna" shows and the label floats above. With a label but no
    // hint, a focused empty field shows no placeholder.
    val showPlaceholder = text.isEmpty() && hint != null || isLabelPlaceholder

    Column(
        modifier = modifier
            .testTag("TextInputView.root")
            .bringIntoViewRequester(bringIntoViewRequester)
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.weight(1f)) {
                // The label is always laid out and only its alpha animates, so the field does not
                // shift down when the label appears.
                val labelAlpha by animateFloatAsState(if (showLabel) 1f else 0f)
                // The error color is used only when the field is enabled, which matches the error
                // line below.
                val labelColor = when {
                    !errorText.isNullOrEmpty() && enabled -> AppTheme.colors.border.error
                    else -> AppTheme.colors.type.secondary
                }
                Text(
                    text = labelText ?: "",
                    modifier = Modifier.alpha(labelAlpha),
                    color = labelColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.bodyMedium
                )
                // The Box stacks the placeholder over the text field in the same area.
                Box {
                    BasicTextField(
                        value = text,
                        onValueChange = onTextChange,
                        modifier = Modifier
                            .testTag("TextInputView.field")
                            .fillMaxWidth()
                            .onFocusChanged {
                                // The local flag is set before the caller is told, so both see the
                                // same focus value.
                                isFocused = it.isFocused
                                onFocusChanged(it.isFocused)
                            }
                            .onFocusEvent {
                                if (it.isFocused) {
                                    // The scroll runs only on gaining focus, not on losing it.
                                    coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                                }
                            }
                            .padding(vertical = AppTheme.dimens.spaceS),
                        enabled = enabled,
                        readOnly = readOnly,
                        textStyle = AppTheme.typography.textLarge.copy(
                            color = if (enabled) AppTheme.colors.type.primary else AppTheme.colors.type.secondary
                        ),
                        keyboardOptions = keyboardOptions,
                        keyboardActions = keyboardActions,
                        singleLine = singleLine,
                        maxLines = maxLines,
                        visualTransformation = visualTransformation,
                        cursorBrush = SolidColor(AppTheme.colors.theme.tint)
                    )
                    // The package-qualified name picks the top-level AnimatedVisibility instead of
                    // the ColumnScope extension that the enclosing Column makes available.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = showPlaceholder,
                        enter = fadeIn(animationSpec = spring(stiffness = Spring.StiffnessMedium)),
                        exit = fadeOut(animationSpec = spring(stiffness = Spring.StiffnessMedium))
                    ) {
                        Text(
                            text = if (isLabelPlaceholder) labelText ?: "" else hint ?: "",
                            style = AppTheme.typography.textLarge,
                            color = AppTheme.colors.type.secondary
                        )
                    }
                }
            }
            // This fixed-size box keeps space for the clear button even while the button is
            // hidden, so the field width stays the same.
            Box(
                modifier = Modifier
                    .padding(start = AppTheme.dimens.spaceM, bottom = AppTheme.dimens.spaceS)
                    .size(AppTheme.dimens.spaceXL)
            ) {
                // The button shows only while the field is enabled, editable, focused and not
                // empty.
                if (enabled && text.isNotEmpty() && isFocused && !readOnly) {
                    Theme(ThemeMode.Colored) {
                        // Clearing goes through onTextChange(""), so the caller's state updates.
                        // The text then becomes empty, which hides this button and brings the
                        // placeholder back.
                        IconButton(onClick = { onTextChange("") }, enabled = enabled) {
                            Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                        }
                    }
                }
            }
        }

        // The branch order matters: a disabled field shows the normal color even when it has an
        // error, and an error outranks focus.
        val lineColor = when {
            !enabled -> AppTheme.colors.border.normal
            !errorText.isNullOrEmpty() -> AppTheme.colors.border.error
            isFocused -> AppTheme.colors.theme.tint
            else -> AppTheme.colors.border.normal
        }
        // The fixed 2dp height with top alignment means the line's change from 1dp to 2dp on focus
        // does not move the error text below it.
        Box(
            modifier = Modifier.height(2.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(if (isFocused) 2.dp else 1.dp)
                    .background(lineColor, RectangleShape)
            )
        }
        // The Text is always present with at least an empty string, so the error row keeps its
        // height. The error is hidden while the field is disabled.
        Text(
            text = if (enabled && errorText != null) errorText else "",
            modifier = Modifier
                .testTag("TextInputView.error")
                .padding(top = AppTheme.dimens.spaceS),
            color = AppTheme.colors.border.error,
            style = AppTheme.typography.bodySmall
        )
    }
}
