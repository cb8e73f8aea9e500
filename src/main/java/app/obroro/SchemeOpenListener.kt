/*
 * Handles a row click for StoreScheme rows only: it calls show(), passes the id to the open
 * callback, then reports isDisplay through the adapter's toggle callback.
 */
package app.obroro

import android.view.View
import app.map.model.LocalScheme
import app.map.model.StoreScheme

class SchemeOpenListener(
    private val scheme: LocalScheme,
    private val onOpenSchemeClick: (String) -> Unit,
    private val adapter: SchemeListAdapter
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (scheme !is StoreScheme) return

        scheme.show()

        onOpenSchemeClick(scheme.id)
        adapter.onSchemeToggle(scheme, scheme.isDisplay)
    }
}
