package ru.evtatia.sdk.gui.widget.state_screen

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The gui kit's large empty-state block; its action button runs [onAction]. */
class EmptyStateLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var onAction: (() -> Unit)? = null

    companion object {
        /** The action button. */
        fun b(emptyView: EmptyStateLargeView, view: View?) {
            emptyView.onAction?.invoke()
        }
    }
}
