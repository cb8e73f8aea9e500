/*
 * Draws the icon or value part of a list item, choosing the renderer from the runtime type of
 * ListItemContent. Painter variants go to PainterIcon composables and text variants go to Text
 * composables, and each one gets the caller's enabled flag unchanged.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.runtime.Composable
import ru.evtatia.sdk.guiCompose.views.icons.PainterIconNoBackground
import ru.evtatia.sdk.guiCompose.views.icons.PainterIconPrimary
import ru.evtatia.sdk.guiCompose.views.icons.PainterIconSecondary
import ru.evtatia.sdk.guiCompose.views.icons.PainterIconSubtle
import ru.evtatia.sdk.guiCompose.views.icons.PainterIconTinted
import ru.evtatia.sdk.guiCompose.views.icons.TextNoBackground
import ru.evtatia.sdk.guiCompose.views.icons.TextPrimary
import ru.evtatia.sdk.guiCompose.views.icons.TextSecondary

@Composable
internal fun ListItemContent.ListItemIcon(
    enabled: Boolean
) {
    // Names do not line up across this mapping: ImageRound uses the Tinted renderer, the Fade
    // variants use the Primary renderers and the Primary variants use the Secondary ones, so a new
    // variant needs its own explicit branch.
    when (this) {
        is ListItemContent.Vector -> PainterIconNoBackground(painter, enabled = enabled)

        is ListItemContent.ImageRound -> PainterIconTinted(painter, enabled = enabled)

        is ListItemContent.Image -> PainterIconSubtle(painter, enabled = enabled)

        is ListItemContent.VectorFade -> PainterIconPrimary(painter, enabled = enabled)

        is ListItemContent.VectorPrimary -> PainterIconSecondary(painter, enabled = enabled)

        is ListItemContent.Value -> TextNoBackground(text, enabled = enabled)

        is ListItemContent.ValueFade -> TextPrimary(text, enabled = enabled)

        is ListItemContent.ValuePrimary -> TextSecondary(text, enabled = enabled)
    }
}
