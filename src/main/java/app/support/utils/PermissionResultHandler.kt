package app.support.utils

import androidx.activity.result.ActivityResultCallback
import app.map.PermissionState
import app.map.RouteFragment

/**
 * The result of a permission request a map screen made (RequestMultiplePermissions): published as
 * the map's permission state, which MapDelegate's ActionResultHandler reads.
 */
class PermissionResultHandler(private val fragment: RouteFragment) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        val denied = result.filterValues { granted -> !granted }.keys.toTypedArray()
        fragment.mapViewModel.actionResult.value =
            if (denied.isEmpty()) PermissionState.Granted.INSTANCE else PermissionState.Denied(denied)
    }
}
