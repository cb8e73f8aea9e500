package navigation.ui

import I1.E_2
import I1.d_2
import I1.o_2
import p4.g_2
import java.lang.ref.WeakReference

class NavMenuListener(
    private val viewRef: WeakReference<g_2>,
    private val controller: o_2
) : o_2.b {

    override fun a(
        controller: o_2,
        destination: E_2
    ) {
        val view = viewRef.get()
        // Once the view has been collected, the listener removes itself from the controller's r_3
        // and does nothing more.
        if (view == null) {
            this.controller.r_3.remove(this)
            return
        }
        with(NavDestinationUtils) {
            // For d_2 destinations, the menu's checked state is left as it is.
            if (destination is d_2) return
            val menu = view.menu
            var i = 0
            val size = menu.size()
            while (i < size) {
                val item = menu.getItem(i)
                // Every item whose id matches is checked, so several items can be checked.
                if (destination.hasDestinationId(item.itemId)) {
                    item.isChecked = true
                }
                i++
            }
        }
    }
}
