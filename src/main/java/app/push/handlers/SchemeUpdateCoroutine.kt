/*
 * Turns a scheme-update push into a notification. Unlike the news handler, it takes no
 * Notification object, so the image URL, title and body all come from the message's data map. It
 * loads the image first and only then checks for a scheme id. With an id, it flags the scheme
 * update through service.rr and builds a pending intent into the scheme destination of
 * MainActivity's navigation graph. It then shows the notification.
 */
package app.push.handlers

import android.content.ComponentName
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber
import ru.obtavia.app.R
import ru.obtavia.app.notifications.PushNotificationService
import ru.obtavia.app.notifications.showNotification
import ru.obtavia.app.ui.MainActivity

suspend fun schemeUpdateCoroutine(
    message: RemoteMessage,
    service: PushNotificationService,
) {
    // The image URL is read from the data payload, since this handler is given no Notification.
    val imageUrl = message.data["urlImage"] as String?
    val imageBitmap: Bitmap? = if (imageUrl != null) {
        val loader = Coil.imageLoader(service.applicationContext)
        val requestBuilder = ImageRequest.Builder(service.applicationContext)
        requestBuilder.data(imageUrl)
        val request = requestBuilder.build()
        // Suspends until Coil finishes. An error is logged and gives null, so the notification
        // goes out without an image.
        val result: ImageResult = loader.execute(request)
        when (result) {
            is SuccessResult -> result.drawable.toBitmap()
            is ErrorResult -> {
                null.apply { Timber.e(result.throwable) }
            }
            else -> null
        }
    } else {
        null
    }

    // A missing scheme_id ends the handler here, after any image load, with no flag set and no
    // notification shown.
    val schemeId = message.data["scheme_id"] as String? ?: return
    // The update flag is set before the notification is built, so it is recorded whether or not
    // the user ever taps the notification.
    service.rr.setSchemeUpdateAvailable(schemeId, true)

    // Deep link into MainActivity's navigation graph, opening the scheme destination
    val context = service.applicationContext
    val pendingDeepLinkBuilder = NavDeepLinkBuilder(context)
    pendingDeepLinkBuilder.setComponentName(ComponentName(context, MainActivity::class.java))
    pendingDeepLinkBuilder.setGraph(R.navigation.nav_graph)
    pendingDeepLinkBuilder.setDestination(R.id.obroRoFragment)
    val arguments = bundleOf("argSchemeId" to schemeId)
    // The arguments go on the intent under the navigation deep-link extras key, so the
    // destination can read argSchemeId.
    pendingDeepLinkBuilder.setArguments(arguments)
    val pendingIntent = pendingDeepLinkBuilder.createPendingIntent()

    // The title and body are read from the data map and are null when those keys are absent.
    service.showNotification(
        Pair(schemeId, 2),
        message.data["title"] as String?,
        message.data["body"] as String?,
        imageBitmap,
        pendingIntent
    )
}
