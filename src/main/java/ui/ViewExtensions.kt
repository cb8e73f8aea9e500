/*
 * Small view helpers for insets padding, visibility, a focus-dependent border stroke and showing
 * the soft keyboard.
 */
package ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputEditText
import ru.obtavia.app.R

/**
 * Pads the left, top and right sides by the system bars and leaves the bottom padding at 0.
 */
fun ViewGroup.setInsetsListener() = ViewCompat.setOnApplyWindowInsetsListener(
    this, InsetsPaddingListener(
        consumeLeft = true, consumeTop = true,
        consumeRight = true, consumeBottom = false
    )
)
/**
 * INVISIBLE keeps the view's layout space, unlike GONE.
 */
fun View.hide() { visibility = View.INVISIBLE }

fun View.show() {
    visibility = View.VISIBLE
}
fun View.applyFocusedStroke(focused: Boolean, context: Context) {
    // The background must be a GradientDrawable, or this cast throws ClassCastException.
    val myDrawable = background as GradientDrawable
    // mutate() gives this view its own drawable state, so the stroke does not change other views
    // that share the drawable.
    myDrawable.mutate()
    // One density-independent pixel, truncated by toInt, so density 2.75 gives 2 pixels.
    val strokeWidth = (1 * context.resources.displayMetrics.density).toInt()
    val strokeColor = if (focused) {
        R.color.ym_focused_stroke_color_impl
    } else {
        R.color.bank_app_background_color_impl
    }
    myDrawable.setStroke(strokeWidth, ContextCompat.getColor(context, strokeColor))
}
fun TextInputEditText.focusAndShowKeyboard() {
    // The keyboard is requested only when the field actually took focus.
    if (requestFocus()) {
        val manager: InputMethodManager? = ContextCompat.getSystemService(context, InputMethodManager::class.java)
        manager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}
