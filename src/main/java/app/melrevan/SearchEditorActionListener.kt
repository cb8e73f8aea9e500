/*
 * Handles the search field's keyboard action: a search action on two or more characters hides the
 * not-found label and calls SchemesStoreFragment.search with the text.
 */
package app.melrevan

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import ru.obtavia.app.databinding.FragmentSchemesStoreBinding
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.storeschemes.SchemesStoreFragment
import ui.makeToast

class SearchEditorActionListener(
  private val binding: TextInputEditText,
  private val fragmentBinding: FragmentSchemesStoreBinding,
  private val fragment: SchemesStoreFragment
) : TextView.OnEditorActionListener {
  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    if (actionId == EditorInfo.IME_ACTION_SEARCH && binding.text?.length!! >= 2) {
      fragmentBinding.tvSchemesNotFound.visibility = View.GONE
      fragment.search(binding.text.toString())
      return true
    } else if (binding.text?.length!! < 2) {
      fragment.makeToast(fragment.getString(R.string.search_length_err))
    }
    return true
  }
}
