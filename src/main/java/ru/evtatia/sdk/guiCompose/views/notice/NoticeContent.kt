/*
 * Draws one notice card: a rounded, colour-filled column holding the message and an optional
 * tappable action label. The three public variants differ only in container colour; each passes
 * the primary text colour for the message and the same colour at 0.6 alpha for the action. The
 * layout depends on whether the message wraps. A one-line message keeps the action on its right,
 * and a wrapped one moves the action to its own right-aligned row below. Paddings are adjusted so
 * the message and the action don't both add space at the edge they share.
 */
package ru.evtatia.sdk.guiCompose.views.notice

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.AppTheme

@Composable
private fun NoticeContent(
    data: SnackbarData,
    containerColor: Color,
    actionColor: Color,
    messageColor: Color
) {
    // Becomes true once a text layout reports more than one line, which recomposes the card into
    // the stacked layout; nothing sets it back to false while this composable stays in the
    // composition.
    var multiline by remember { mutableStateOf(value = false) }
    val actionLabel = data.actionLabel
    // True only for a non-null, non-empty label, so an empty string shows no action and changes no
    // padding.
    val actionCaption =
        actionLabel.isNullOrEmpty().not() // присуствие экшена в плашке влияет на стили парддингов

    Column(
        modifier = Modifier
            .testTag("Notice.root")
            .padding(
                start = AppTheme.dimens.large,
                end = AppTheme.dimens.large,
                bottom = AppTheme.dimens.large,
            )
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppTheme.dimens.radius))
            .background(
                color = containerColor,
                shape = RectangleShape
            )
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // Paddings pair with the action box: a single line with an action gets end 0 because
            // the box adds a small start padding, and a multiline message with an action gets
            // bottom 0 because the row below adds small vertical padding. Without an action, the
            // message keeps medium and small padding on every side. The text is cut to three lines
            // with an ellipsis.
            Text(
                text = data.message,
                modifier = Modifier
                    .testTag(tag = "Notice.message")
                    .weight(1f)
                    .padding(
                        start = AppTheme.dimens.medium,
                        top = AppTheme.dimens.small,
                        end = if (!multiline && actionCaption) 0.dp else AppTheme.dimens.medium,
                        bottom = if (multiline && actionCaption) 0.dp else AppTheme.dimens.small
                    ),
                color = messageColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                onTextLayout = {
                    if (it.lineCount > 1) multiline = true
                },
                style = AppTheme.typography.body
            )
            // однострочное сообщение: экшен справа в той же строке
            if (actionCaption && multiline.not()) {
                // Clicking calls performAction, which completes the snackbar with ActionPerformed;
                // indication is null, so no ripple is drawn.
                Box(
                    contentAlignment = Alignment.CenterStart,
                    modifier = Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { data.performAction() }
                        .padding(
                            start = AppTheme.dimens.small,
                            top = AppTheme.dimens.small,
                            end = AppTheme.dimens.medium,
                            bottom = AppTheme.dimens.small
                        ),
                ) {
                    // orEmpty only satisfies the nullable type, because actionCaption already
                    // guarantees a non-empty label here.
                    Text(
                        text = actionLabel.orEmpty(),
                        style = AppTheme.typography.button,
                        color = actionColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.testTag("Notice.actionLabel")
                    )
                }
            }
        }
        // многострочное сообщение: экшен отдельной строкой под ним
        if (actionCaption && multiline) {
            // Same click handling as the inline action, placed on its own row and aligned to the
            // column's end, below the message.
            Box(
                contentAlignment = Alignment.CenterStart,
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { data.performAction() }
                    .padding(
                        horizontal = AppTheme.dimens.medium,
                        vertical = AppTheme.dimens.small
                    )
                    .align(Alignment.End),
            ) {
                Text(
                    text = actionLabel.orEmpty(),
                    style = AppTheme.typography.button,
                    color = actionColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.testTag("Notice.actionLabel")
                )
            }
        }
    }
}

/**
 * NoticeHost uses this variant for NoticeType.INFO, with the theme's info background.
 */
@Composable
fun InfoNotice(
    data: SnackbarData
) {
    val containerColor = AppTheme.colors.background.info
    val messageColor = AppTheme.colors.type.primary
    val actionColor = AppTheme.colors.type.primary.copy(0.6f)
    NoticeContent(
        data = data,
        containerColor = containerColor,
        actionColor = actionColor,
        messageColor = messageColor
    )
}

/**
 * NoticeHost uses this variant for NoticeType.ERROR, with the theme's error colour as the
 * container.
 */
@Composable
fun ErrorNotice(
    data: SnackbarData
) {
    val containerColor = AppTheme.colors.theme.error
    val messageColor = AppTheme.colors.type.primary
    val actionColor = AppTheme.colors.type.primary.copy(0.6f)
    NoticeContent(
        data = data,
        containerColor = containerColor,
        actionColor = actionColor,
        messageColor = messageColor
    )
}

/**
 * NoticeHost renders NoticeType.NORMAL with this variant, with the theme's success background.
 */
@Composable
fun SuccessNotice(
    data: SnackbarData
) {
    val containerColor = AppTheme.colors.background.success
    val messageColor = AppTheme.colors.type.primary
    val actionColor = AppTheme.colors.type.primary.copy(0.6f)
    NoticeContent(
        data = data,
        containerColor = containerColor,
        actionColor = actionColor,
        messageColor = messageColor
    )
}
