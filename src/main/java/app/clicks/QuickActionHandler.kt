/*
 * Each quick action value either returns early on NONE_ACTION after hiding the button, or gets one
 * of four icons and then has MapDelegate toggle the map buttons.
 */
package app.clicks

import android.view.View
import app.map.model.QuickAction
import ru.obtavia.app.R

/** Shows the quick action button with its action's icon, or hides it for NONE_ACTION. */
class QuickActionHandler(private val delegate: MapDelegate) : (QuickAction) -> Unit {
    override fun invoke(action: QuickAction) {
        val button = delegate.binding.btnQuickAction
        if (action == QuickAction.NONE_ACTION) {
            button.visibility = View.GONE
            return
        }
        button.setIconResource(
            when (action) {
                QuickAction.SAVE_POINT -> R.drawable.ic_placemark_red
                QuickAction.START_REC_TRACK -> R.drawable.ic_record_24
                QuickAction.START_RULE -> R.drawable.ic_ruler_24
                else -> R.drawable.ic_store_24
            }
        )
        // Runs only when an icon was set; the early return skips it for NONE_ACTION.
        delegate.toggleMapButtonsVisibility(delegate.binding)
    }
}
