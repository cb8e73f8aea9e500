/*
 * Passes the requested permission names to the fragment's permissionLauncher2 on each call.
 */
package app.map

import ru.obtavia.app.ui.fragments.map.GoogleMapFragment

internal class PermissionRequestRef(val receiver: GoogleMapFragment) : Function1<Array<kotlin.String>, Unit> {
    override fun invoke(p1: Array<kotlin.String>) {
        receiver.permissionLauncher2.launch(p1)
    }
}
