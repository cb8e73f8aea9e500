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
import b8.G_2
import r5.y_2
import ru.obtavia.app.R
import ru.obtavia.app.notifications.PushNotificationService
import ru.obtavia.app.ui.MainActivity

suspend fun schemeUpdateCoroutine(
    message: y_2,
    service: PushNotificationService,
) {
    // Here the image address is passed as a string, not parsed into a Uri.
    val imageUrl = message.b()["urlImage"] as String?
    val imageBitmap: Bitmap? = if (imageUrl != null) {
        val loader = i_2.a(service.applicationContext)
        val requestBuilder = g_2.a_2(service.applicationContext)
        requestBuilder.c = imageUrl
        val request = requestBuilder.a()
        val result: h_2 = G_2.c(k_2(loader, request, null))
        when (result) {
            is p_2 -> b1.b.a(result.a)
            is e_2 -> {
                null.apply { Ya.a_2.a.c(result.c) }
            }
            else -> null
        }
    } else {
        null
    }

    // The scheme_id check comes after the image load, so a message without one can still trigger a
    // download before returning.
    val schemeId = message.b()["scheme_id"] as String? ?: return
    // The repository is called before the notification is built, and only when scheme_id is
    // present.
    service.repository.value.h(schemeId, true)

    // Deep link into MainActivity's navigation graph, opening the scheme destination
    val context = service.applicationContext
    val pendingDeepLinkBuilder = B_2(context)
    val intent = pendingDeepLinkBuilder.b
    intent.setComponent(ComponentName(context, MainActivity::class.java))
    pendingDeepLinkBuilder.c = M_2(context, B_2.b()).b(R.navigation.nav_graph)
    pendingDeepLinkBuilder.e()
    B_2.d(pendingDeepLinkBuilder, R.id.schemeFragment)
    val arguments = e1.c_2.a("argSchemeId" to schemeId)
    pendingDeepLinkBuilder.e = arguments
    intent.putExtra("android-support-nav:controller:deepLinkExtras", arguments)
    val pendingIntent = pendingDeepLinkBuilder.a()

    // Title and body come from the data map, so either may be null.
    service.showNotification(
        Pair(schemeId, 2),
        message.b()["title"] as String?,
        message.b()["body"] as String?,
        imageBitmap,
        pendingIntent
    )
}
