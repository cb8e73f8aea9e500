/*
 * A Compose modifier node that forwards key and preview key events, wrapped in KeyEventWrapper, to
 * optional callbacks; without a callback it returns false.
 */
package app.input

import android.view.KeyEvent

import androidx.compose.ui.Modifier

class KeyEventHandler : Modifier.Node(), OnKeyEventListener {

    var onKeyEventListener: ((KeyEventWrapper) -> Boolean)? = null
    var onPreviewKeyEventListener: ((KeyEventWrapper) -> Boolean)? = null

    override fun onKeyEvent(event: KeyEvent): Boolean {
        return onKeyEventListener?.invoke(KeyEventWrapper(event)) ?: false
    }

    override fun onPreviewKeyEvent(event: KeyEvent): Boolean {
        return onPreviewKeyEventListener?.invoke(KeyEventWrapper(event)) ?: false
    }
}
