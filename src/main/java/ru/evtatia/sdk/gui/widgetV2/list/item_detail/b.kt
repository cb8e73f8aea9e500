package ru.evtatia.sdk.gui.widgetV2.list.item_detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import ru.evtatia.sdk.gui.widgetV2.image.IconVectorFadeView

/** The gui kit's list row with a detail: it starts with the icon that [createImageView] makes. */
open class b @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    init {
        addView(createImageView())
    }

    open fun createImageView(): IconVectorFadeView = IconVectorFadeView(context)
}
