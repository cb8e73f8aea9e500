package ru.evtatia.sdk.kassa.payments.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The payment SDK's bank card entry; its scan button runs [onScanClick]. */
class BankCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var onScanClick: (() -> Unit)? = null

    companion object {
        /** The scan button. */
        fun b(cardView: BankCardView, view: View?) {
            cardView.onScanClick?.invoke()
        }
    }
}
