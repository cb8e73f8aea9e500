/*
 * Reacts to the keyboard's search action. When the field holds non-blank text, it hides the
 * fragment's search UI.
 */
package app.points2

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import ru.obtavia.app.ui.fragments.points.PointsFragment

internal class SearchEditorActionListener(
    private val editText: TextInputEditText,
    private val fragment: PointsFragment,

    ) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {

        editText.run {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                if (!text.isNullOrBlank()) {
                    fragment.apply {
                        setSearchVisible(false)
                    }
                }
            }
        }
        // Every editor action is reported as handled, including non-search actions and blank
        // searches.
        return true
    }
}
