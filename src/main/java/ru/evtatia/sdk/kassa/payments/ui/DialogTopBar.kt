package ru.evtatia.sdk.kassa.payments.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The top bar of the payment dialogs; its back button hands the tapped view to the screen's listener. */
class DialogTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    companion object {
        /** The back button. */
        @Suppress("UNCHECKED_CAST")
        fun a(onBack: Function1<*, *>, view: View) {
            (onBack as (View) -> Unit).invoke(view)
        }
    }
}
