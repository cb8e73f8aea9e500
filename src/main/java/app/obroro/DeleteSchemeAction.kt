/*
 * Zero-argument callback that deletes one scheme through the fragment's view model.
 */
package app.obroro

import app.map.model.LocalScheme
import ru.obtavia.app.ui.fragments.obroro.ObroRoFragment

class DeleteSchemeAction(
    private val fragment: ObroRoFragment,
    private val scheme: LocalScheme,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.deleteScheme(scheme)
        // The scheme id doubles as the messaging topic name passed to the unsubscribe call.
        fragment.viewModel.unsubFromNotifications(scheme.id)
    }
}
