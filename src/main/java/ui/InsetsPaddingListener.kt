/*
 * Applies system bar insets as view padding, side by side, through the AndroidX insets listener
 * callback.
 */
package ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view by the system bar insets on the enabled sides.
 */
class InsetsPaddingListener(
    val consumeLeft: Boolean,
    val consumeTop: Boolean,
    val consumeRight: Boolean,
    val consumeBottom: Boolean
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // Each disabled side gets 0, so any padding set earlier on that side is overwritten rather
        // than kept.
        view.setPadding(if (consumeLeft) insets.left else 0, if (consumeTop) insets.top else 0, if (consumeRight) insets.right else 0, if (consumeBottom) insets.bottom else 0)
        view.layoutParams = params
        // The insets are returned as they were received, so this listener does not mark them
        // consumed.
        return windowInsets

    }
}
