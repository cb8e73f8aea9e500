/*
 * Debounces the points search field. afterTextChanged cancels the job stored in the fragment's
 * searchJob and starts a new one that waits SEARCH_DELAY_MS before calling setSearchQuery. The job
 * runs in the view lifecycle scope, so a pending query is dropped when the fragment's view is
 * destroyed.
 */
package app.points2

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.obtavia.app.ui.fragments.points.PointsFragment

/**
 * Passes the typed search text to the view model once typing pauses; each change cancels the
 * pending one (the fragment's searchJob).
 */
internal class SearchQueryWatcher(
    private val editText: TextInputEditText,
    private val fragment: PointsFragment,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // The text is read when the change arrives, before the delay, so the query sent is the
        // text as it stood 300 ms earlier, unless a later change cancels it first.
        val query = editText.text?.toString()
        fragment.searchJob?.cancel()
        fragment.searchJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(SEARCH_DELAY_MS)
            fragment.viewModel.setSearchQuery(query)
        }
    }

    private companion object {
        const val SEARCH_DELAY_MS = 300L
    }
}
