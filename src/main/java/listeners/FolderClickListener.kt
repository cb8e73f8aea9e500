package listeners

import android.view.View
import app.map.model.StoreScheme
import app.obroro.SchemeListAdapter
import ru.obtavia.app.databinding.FragmentSchemesStoreBinding
import ru.obtavia.app.ui.fragments.storeschemes.SchemesStoreFragment
import ui.hide
import ui.show

/**
 * Routes one click to a handler chosen by kind; target and argument must match that kind's casts.
 * Kind 1: the update button of a row of my schemes (adapter, scheme). Kind 5: the retry button of
 * the schemes store (fragment, its binding).
 */
class FolderClickListener(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> (target as SchemeListAdapter).onSchemeEdit(argument as StoreScheme)
            5 -> {
                // The retry group goes and the list comes back before the last load runs again.
                val binding = argument as FragmentSchemesStoreBinding
                binding.groupRetryBtnAndText.hide()
                binding.recyclerView.show()
                binding.recyclerView.veil()
                SchemesStoreFragment.handleBackNavigation(target as SchemesStoreFragment)
            }
        }
    }
}
