/*
 * Turns a news push into a notification. Messages without a news id are dropped. If the
 * notification carries an image URL, the image is loaded with Coil. A pending intent is built that
 * opens the news details destination of MainActivity's navigation graph. The title, body, bitmap
 * and intent then go to showNotification. The image load suspends, so this must be called from a
 * coroutine.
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

suspend fun newsMessageCoroutine(
    message: RemoteMessage,
    notification: RemoteMessage.Notification,
    service: PushNotificationService,
) {
    // A message without a news_id entry ends the handler here, with no notification shown.
    val newsId = message.data["news_id"] as String? ?: return
    val imageUrl = notification.imageUrl
    val imageBitmap: Bitmap? = if (imageUrl != null) {
        val loader = Coil.imageLoader(service.applicationContext)
        val requestBuilder = ImageRequest.Builder(service.applicationContext)
        requestBuilder.data(imageUrl)
        val request = requestBuilder.build()
        // execute suspends until the image is loaded or has failed. A failure is logged and yields
        // null, so the notification is still shown, just without a picture.
        val result: ImageResult = loader.execute(request)
        when (result) {
            is SuccessResult -> result.drawable.toBitmap()
            is ErrorResult -> null.apply { Timber.e(result.throwable) }
            else -> null
        }
    } else {
        null
    }
    // Deep link into MainActivity's navigation graph, opening the news destination
    val context = service.applicationContext
    val pendingDeepLinkBuilder = NavDeepLinkBuilder(context)
    pendingDeepLinkBuilder.setComponentName(ComponentName(context, MainActivity::class.java))
    pendingDeepLinkBuilder.setGraph(R.navigation.nav_graph)
    pendingDeepLinkBuilder.setDestination(R.id.newsDetailsFragment)
    val arguments = bundleOf("argNewsId" to newsId)
    // The arguments go on the intent under the navigation deep-link extras key, so the
    // destination can read argNewsId.
    pendingDeepLinkBuilder.setArguments(arguments)
    val pendingIntent = pendingDeepLinkBuilder.createPendingIntent()

    // The key pairs the news id with 1, where the scheme handler pairs its id with 2.
    service.showNotification(
        Pair(newsId, 1),
        notification.title,
        notification.body,
        imageBitmap,
        pendingIntent
    )
}
