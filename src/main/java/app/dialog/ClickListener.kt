/*
 * Wraps a no-argument action as a view click listener that runs it.
 */
package app.dialog

import android.view.View

class ClickListener(
    private val type: Int,
    private val action: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        action()

    }
}
