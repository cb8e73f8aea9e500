package app.push.handlers

import B2.i_2
import B2.k_2
import I1.B_2
import I1.M_2
import K2.e_2
import K2.g_2
import K2.h_2
import K2.p_2
import android.content.ComponentName
import android.graphics.Bitmap
import android.net.Uri
import b8.G_2
import r5.y_2
import ru.obtavia.app.R
import ru.obtavia.app.notifications.PushNotificationService
import ru.obtavia.app.ui.MainActivity

suspend fun newsMessageCoroutine(
    message: y_2,
    notification: y_2.a_2,
    service: PushNotificationService,
) {
    // Without a news_id there is nothing to open, so no notification is shown.
    val newsId = message.b()["news_id"] as String? ?: return
    val imageUrl = notification.c?.let { Uri.parse(it) }
    // If the image fails to load, the error is reported and the notification is shown without a
    // picture.
    val imageBitmap: Bitmap? = if (imageUrl != null) {
        val loader = i_2.a(service.applicationContext)
        val requestBuilder = g_2.a_2(service.applicationContext)
        requestBuilder.c = imageUrl
        val request = requestBuilder.a()
        val result: h_2 = G_2.c(k_2(loader, request, null))
        when (result) {
            is p_2 -> b1.b.a(result.a)
            is e_2 -> null.apply { Ya.a_2.a.c(result.c) }
            else -> null
        }
    } else {
        null
    }
    // Deep link into MainActivity's navigation graph, opening the news destination
    val context = service.applicationContext
    val pendingDeepLinkBuilder = B_2(context)
    val intent = pendingDeepLinkBuilder.b
    intent.setComponent(ComponentName(context, MainActivity::class.java))
    pendingDeepLinkBuilder.c = M_2(context, B_2.b()).b(R.navigation.nav_graph)
    pendingDeepLinkBuilder.e()
    B_2.d(pendingDeepLinkBuilder, R.id.newsDetailedFragment)
    val arguments = e1.c_2.a("argNewsId" to newsId)
    pendingDeepLinkBuilder.e = arguments
    // The arguments also go on the intent under the navigation deep-link extras key, so the
    // destination can read argNewsId.
    intent.putExtra("android-support-nav:controller:deepLinkExtras", arguments)
    val pendingIntent = pendingDeepLinkBuilder.a()

    // News uses 1 as the pair's second value; scheme updates use 2.
    service.showNotification(
        Pair(newsId, 1),
        notification.a,
        notification.b,
        imageBitmap,
        pendingIntent
    )
}
