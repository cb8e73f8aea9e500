/*
 * Runs the fragment's search on every text change once the field holds two or more characters,
 * hiding the not-found label first.
 */
package app.melrevan

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import ru.obtavia.app.databinding.FragmentSchemesStoreBinding
import ru.obtavia.app.ui.fragments.storeschemes.SchemesStoreFragment

class SearchTextWatcher(
  private val editText: TextInputEditText,
  private val binding: FragmentSchemesStoreBinding,
  private val fragment: SchemesStoreFragment
) : TextWatcher {
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    // Shorter text, for example after deleting down to one character, neither searches nor touches
    // the label; a null sequence throws from the !! operator.
    if (s?.length!! >= 2) {
      binding.tvSchemesNotFound.visibility = View.GONE
      fragment.search(editText.text.toString())
    }
  }

  override fun afterTextChanged(s: Editable?) {

  }
}
