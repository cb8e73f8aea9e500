package ru.obtavia.app

import android.Manifest
import android.content.ComponentName
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.obtavia.app.services.TrackService

/**
 * What a device does before the app's screens run and Robolectric doesn't: it starts the Firebase init
 * provider of the merged manifest (library manifests aren't merged here, and Robolectric starts no
 * provider), and the recording service stays unbound (Robolectric would hand it a null binder).
 * Notifications were allowed on an earlier start, so the map comes first (the test of the
 * notification-permission screen denies them again).
 */
fun startAsOnADevice() {
    val app = RuntimeEnvironment.getApplication()
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "ru.obtavia.app.firebaseinitprovider")
    shadowOf(app).declareComponentUnbindable(ComponentName(app, TrackService::class.java))
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
}
