/*
 * Clears the text field's hint as soon as it gains focus; losing focus does not bring the hint
 * back.
 */
package app.melrevan

import android.view.View
import com.google.android.material.textfield.TextInputEditText

class EditTextFocusListener(private val binding: TextInputEditText) : View.OnFocusChangeListener {
  override fun onFocusChange(v: View?, hasFocus: Boolean) {
    if (hasFocus) {
      binding.hint = ""
    }
  }
}
