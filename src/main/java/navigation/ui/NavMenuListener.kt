package navigation.ui

import android.os.Bundle
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

class NavMenuListener(
    private val viewRef: WeakReference<NavigationBarView>,
    private val controller: NavController
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        val view = viewRef.get()
        // Once the view has been collected, the listener removes itself from the controller and
        // does nothing more.
        if (view == null) {
            this.controller.removeOnDestinationChangedListener(this)
            return
        }
        with(NavDestinationUtils) {
            // For floating-window destinations (dialogs), the menu's checked state is left as it is.
            if (destination is FloatingWindow) return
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
