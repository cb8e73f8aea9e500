/*
 * Handles Firebase Cloud Messaging events. Data messages are routed by key to news or
 * scheme-update handlers, and a new registration token is sent to the server only when an access
 * token is stored. Dependencies come lazily from Koin, and each piece of work runs on a fresh IO
 * coroutine so the callbacks return without waiting. The showNotification extension builds a
 * notification and posts it on the default channel.
 */
package ru.obtavia.app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import app.push.handlers.newsMessageCoroutine
import app.push.handlers.schemeUpdateCoroutine
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.database.RemoteSchemesDao
import app.domain.repository.SettingsRepository
import app.domain.repository.TokenRepository
import app.domain.repository.TokenStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLog
import org.koin.android.ext.android.getKoin
import app.map.model.Outcome
import ru.obtavia.app.R
import kotlin.LazyThreadSafetyMode

class PushNotificationService : FirebaseMessagingService() {

    /**
     * Each dependency is resolved from the started Koin container on first access; SYNCHRONIZED
     * makes callbacks and coroutines on different threads share one instance.
     */
    val tk by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<TokenStorage>() }
    val sr by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<SettingsRepository>() }
    val tr by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<TokenRepository>() }
    val rr by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<RemoteSchemesDao>() }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // A news_id message also needs a notification payload and is dropped without one, while a
        // scheme_id message is handled from its data alone. If both keys are present, news_id
        // wins.
        if (data.contains("news_id")) {
            val notification = remoteMessage.notification ?: return
            CoroutineScope(Dispatchers.IO).launch {
                newsMessageCoroutine(message = remoteMessage, notification = notification, service = this@PushNotificationService)
            }
        } else if (data.contains("scheme_id")) CoroutineScope(Dispatchers.IO).launch {
            schemeUpdateCoroutine(message = remoteMessage, service = this@PushNotificationService)
        }
    }

    override fun onNewToken(token: String) {
        CoroutineScope(Dispatchers.IO).launch { registerToken(token) }
    }

    private suspend fun registerToken(token: String) {
        // Signed out (no stored access token), the token is not sent and the sent time stays unchanged.
        val accessToken = tk.getAccessToken() ?: return
        // Only a successful send stores the current time as the last send date; server errors log
        // their message and failures log their exception.
        when (val result = tr.sendToken(accessToken, token)) {
            is Outcome.Success -> sr.setLastSendFirebaseTokenDate(System.currentTimeMillis())
            is Outcome.ErrorWithCode -> AppLog.i(result.message)
            is Outcome.Failure -> AppLog.error(result.exception)
        }
    }
}

fun PushNotificationService.showNotification(tagAndId: Pair<String, Int>, title: String?, text: String?, largeIcon: Bitmap?, resultPendingIntent: PendingIntent) {
    val builder = NotificationCompat.Builder(applicationContext, getString(R.string.default_notification_channel_id))
        .setAutoCancel(true).setContentTitle(title).setContentText(text)
        .setSmallIcon(R.drawable.ic_stat_notification).setShowWhen(false)
    if (largeIcon != null) {
        builder.setLargeIcon(largeIcon)
        // Passing a null large icon for the expanded state hides the thumbnail there, so the image
        // is not shown twice.
        builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(largeIcon).bigLargeIcon(null as Bitmap?))
    }
    builder.color = getColor(R.color.textColor)
    builder.setContentIntent(resultPendingIntent)
    val notification = builder.build()
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Re-creating an existing channel keeps its user-set importance, so repeating this for every
    // notification does not reset settings.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(this.getString(R.string.default_notification_channel_id), this.getString(R.string.default_notification_channel), NotificationManager.IMPORTANCE_DEFAULT)
        notificationManager.createNotificationChannel(channel)
    }
    // Tag and id together identify the notification, so a later call with the same pair replaces
    // it instead of adding another.
    notificationManager.notify(tagAndId.first, tagAndId.second, notification)
}
