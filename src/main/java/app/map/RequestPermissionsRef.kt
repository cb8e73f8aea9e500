/*
 * Forwards a permission list to the fragment's third permission launcher.
 */
package app.map

import ru.obtavia.app.ui.fragments.map.OsmMapFragment

class RequestPermissionsRef(private val receiver: OsmMapFragment) : (Array<String>) -> Unit {
    override fun invoke(permissions: Array<String>) {
        receiver.permissionLauncher3.launch(permissions)
    }
}
