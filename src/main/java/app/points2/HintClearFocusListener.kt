/*
 * Clears the edit text's hint when it gains focus. Losing focus does not bring the hint back.
 */
package app.points2

import android.view.View
import com.google.android.material.textfield.TextInputEditText

internal class HintClearFocusListener(
    private val editText: TextInputEditText,
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        editText.run {
            if (hasFocus) {
                hint = ""
            }
        }
    }
}
