/*
 * Draws one caption line under a form field: the error text while isErrorShown holds, otherwise
 * the hint text, in the secondary colour and cut with an ellipsis when too long.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import ru.evtatia.sdk.guiCompose.theme.AppTheme

internal class AnimatedHintContent(
    private val isErrorShown: Boolean,
    private val hintText: String?,
    private val errorText: String?
) {

    @Composable
    operator fun invoke(receiver: AnimatedVisibilityScope) {
        // The other text is never a fallback, so a null in the chosen branch shows an empty
        // caption.
        val hint = if (isErrorShown) {
            errorText ?: ""
        } else {
            hintText ?: ""
        }

        Text(
            text = hint,
            modifier = Modifier
                .padding(vertical = AppTheme.dimens.spacing),
            color = AppTheme.colors.type.secondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.caption1,
        )
    }
}
