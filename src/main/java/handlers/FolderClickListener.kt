package handlers

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.point.PointSaveCoroutine
import kotlinx.coroutines.launch
import ru.obtavia.app.databinding.FragmentPointBinding
import ru.obtavia.app.ui.fragments.point.PointFragment

/**
 * Click listener that PointFragment builds for its save button (kind 3): the point is saved with
 * the typed name and description, then the editor closes.
 */
class FolderClickListener(
    private val kind: Int,
    private val target: Any,
    private val argument: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            3 -> {
                val fragment = target as PointFragment
                val binding = argument as FragmentPointBinding
                fragment.viewLifecycleOwner.lifecycleScope.launch { PointSaveCoroutine(fragment, binding) }
            }
        }
    }
}
