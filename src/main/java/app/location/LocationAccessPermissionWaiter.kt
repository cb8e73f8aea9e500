/*
 * Suspends the caller until the permission checker returns true, checking every 300 ms; it returns
 * at once if permission is already granted.
 */
package app.location

import app.di2.LocationPermissionChecker

private const val IDLE_TIMEOUT_MS = 300L

class LocationAccessPermissionWaiter(
    private val permissionGranted: LocationPermissionChecker,
) {
    suspend fun await() {
        while (!permissionGranted()) {
            kotlinx.coroutines.delay(IDLE_TIMEOUT_MS)
        }
    }
}
