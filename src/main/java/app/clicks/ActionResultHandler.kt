/*
 * Forwards denied permissions to the delegate's optional callback; other states, or a missing
 * callback, do nothing.
 */
package app.clicks

import app.map.PermissionState

class ActionResultHandler(
    private val delegate: MapDelegate,
) : (PermissionState) -> Unit {
    override fun invoke(state: PermissionState) {
        if (state is PermissionState.Denied) delegate.onNeedLocationPermission?.invoke(state.deniedPermissions)
    }
}
