/*
 * Turns scheme state events into user messages. Sealed failure states open a message dialog, and
 * the corrupted-file and missing-bounds dialogs include the scheme title. Toggle events show a
 * toast saying whether navigation was switched on or off. The context for each message is taken
 * from the delegate on every call.
 */
package app.clicks

import app.core.R
import app.map2.ErrorState
import app.map2.FileCorruptedState
import app.map2.NoBoundsState
import app.map2.SchemeState
import ui.showMessageDialog
import ui.showToast

/**
 * This class is a function of SchemeState, so it can be passed wherever a plain event callback is
 * expected.
 */
class MapMessageHandler(
    private val delegate: MapDelegate
) : (SchemeState) -> Unit {

    override fun invoke(event: SchemeState) {
        when (event) {
            is SchemeState.Sealed -> {
                // A Sealed value that is none of the three types matched below produces no dialog.
                delegate.getContext().let { ctx ->
                    when (event) {
                        is FileCorruptedState -> {
                            showMessageDialog(ctx,
                                ctx.getString(R.string.map_scheme_corrupted, event.schemeTitle)
                            )
                        }
                        is ErrorState -> {
                            showMessageDialog(ctx,
                                ctx.getString(R.string.map_undefined_error)
                            )
                        }
                        is NoBoundsState -> {
                            showMessageDialog(ctx,
                                ctx.getString(R.string.map_load_error, event.schemeTitle)
                            )
                        }
                    }
                }
            }
            is SchemeState.ToggleEvent -> {
                // true picks the navigation-on string and false the off string.
                val enabled = event.enabled
                delegate.getContext().let { ctx ->
                    showToast(ctx,
                        ctx.getString(if (enabled) R.string.map_toggle_navigation_on else R.string.map_toggle_navigation_off)
                    )
                }
            }
        }
    }
}
