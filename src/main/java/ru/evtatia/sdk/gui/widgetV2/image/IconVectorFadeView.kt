/*
 * Provides a round icon view whose oval background and image are tinted by two overridable colour
 * methods.
 */
package ru.evtatia.sdk.gui.widgetV2.image

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The gui kit's vector icon on a faded round background; subclasses choose the two colours
 * ([getBackgroundColor], [getImageColor]).
 */
open class IconVectorFadeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The open getters run inside the base constructor, before a subclass's own properties are
     * set, so overrides must return their colours without reading those properties.
     */
    init {
        background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
        backgroundTintList = getBackgroundColor()
        imageTintList = getImageColor()
    }

    open fun getBackgroundColor(): ColorStateList = ColorStateList.valueOf(0x1F000000)

    open fun getImageColor(): ColorStateList = ColorStateList.valueOf(0xFF000000.toInt())
}
