/*
 * Recolors the shared fading vector icon widget for auth screens. Its background uses the
 * secondary ghost color and its image uses the third accent icon color from ColorScheme, each
 * applied as one color for every state.
 */
package ru.evtatia.sdk.auth.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

class IconVectorFadeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 2130970118
) : ru.evtatia.sdk.gui.widgetV2.image.IconVectorFadeView(context, attrs, defStyleAttr) {

    override fun getBackgroundColor(): ColorStateList {
        return ColorStateList.valueOf(ColorScheme.getSecondaryGhostColor(context))
    }

    override fun getImageColor(): ColorStateList {
        return ColorStateList.valueOf(ColorScheme.getThirdAccentColorForIcon(context))
    }
}
