package handlers

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.support.utils.CompatUtils

/**
 * The top-margin insets listener (RouteFragment: kind 3); the other kinds' library branches are in
 * ConverterCallbackInternals.
 */
class ConverterCallback(
    val kind: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Type mask 1 selects the status bar insets
        val top = windowInsets.getInsets(1).top
        val layoutParams = view.layoutParams
        val params = layoutParams as ViewGroup.MarginLayoutParams
        // Example: 8 converted by dpToPx to 16 plus a 48 px inset gives a 64 px margin.
        params.topMargin = CompatUtils.dpToPx(8).toInt() + top
        view.layoutParams = params
        // CONSUMED stops the insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }
}
