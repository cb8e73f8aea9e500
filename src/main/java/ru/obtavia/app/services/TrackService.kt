/*
 * A foreground LifecycleService that toggles track recording. onCreate sets up a silent
 * notification channel on API 26 and later. Each CMD_TOGGLE_STATE command either starts foreground
 * mode and launches startRecordingCoroutine when idle, or, when running, leaves foreground mode,
 * cancels liveJob and finishes the track. broadcastState is where state changes, and it announces
 * each new state to this app. Bound clients get the service object itself through SvcBinder.
 */
package ru.obtavia.app.services

import app.map.model.Coordinates
import app.data.settings.LocationDataSource
import app.domain.repository.TrackRepository
import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.obtavia.app.R
import ru.obtavia.app.ui.MainActivity

class TrackService : LifecycleService() {

    internal val locator: LocationDataSource by inject()
    /**
     * Only broadcastState assigns it; extension code such as finishLiveTrack can only read it.
     */
    var state: RecordingState = RecordingState.IdleState; private set
    internal var session: Coordinates? = null
    internal val trackRepository: TrackRepository by inject()
    private val binder = SvcBinder()

    internal var liveJob: Job? = null
    /**
     * While this job is active, a second idle toggle is ignored, so rapid commands cannot start
     * recording twice.
     */
    private var startJob: Job? = null

    inner class SvcBinder : Binder() {
        val service: TrackService get() = this@TrackService
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return binder
    }

    override fun onCreate() {
        super.onCreate()

        var notificationChannel: NotificationChannel? = null
        val context = this
        val channelId = getString(R.string.default_notification_channel_id)

        val soundUri: Uri = Settings.System.DEFAULT_NOTIFICATION_URI
        val audioAttributes: AudioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT

        val channelName: CharSequence = resources.getString(R.string.long_vibration_pattern)

        val notificationManager = NotificationManagerCompat.from(context)

        if (Build.VERSION.SDK_INT >= 26) {
            // Importance 2 is IMPORTANCE_LOW; together with the settings below, the channel makes
            // no sound, light, vibration or badge.
            notificationChannel =
                NotificationChannel(channelId, channelName, 2)
            notificationChannel.setDescription(null);
            notificationChannel.setGroup(null);
            notificationChannel.setShowBadge(false);
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.setLightColor(0);
            notificationChannel.setVibrationPattern(null);
            notificationChannel.enableVibration(false);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // This is the same version check as above, so the channel was set and !! does not
            // throw.
            notificationManager.createNotificationChannel(notificationChannel!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A service destroyed while running still finishes its track; finishLiveTrack uses its own
        // scope, so it is not cancelled with lifecycleScope.
        when (state) {
            is RecordingState.RunningState -> {
                finishLiveTrack()
            }
            else -> {}
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A null intent or any other action is ignored, and the state stays as it was.
        if (intent != null) {
            when (intent.action) {
                "CMD_TOGGLE_STATE" -> {
                    when (state) {
                        is RecordingState.IdleState -> if (startJob?.isActive != true) {

                            val notificationIntent =
                                Intent(applicationContext, MainActivity::class.java)

                            val pendingIntent = PendingIntent.getActivity(
                                applicationContext, 1, notificationIntent,
                                PendingIntent.FLAG_IMMUTABLE
                            )
                            val builder = NotificationCompat.Builder(
                                this,
                                getString(R.string.default_notification_channel_id)
                            )

                            builder.also {
                                // Priority 2 is PRIORITY_MAX, which only matters below API 26,
                                // where channels do not exist.
                                it.setPriority(2)
                                it.setSmallIcon(R.drawable.ic_start)

                                it.setContentTitle(getString(R.string.track_started))
                                it.setContentIntent(pendingIntent)
                            }

                            val notification = builder.build()

                            // Type 8 is FOREGROUND_SERVICE_TYPE_LOCATION; API 34 requires a type,
                            // API 29 accepts one, and older versions take none. The notification
                            // id is 1 in every branch.
                            if (Build.VERSION.SDK_INT >= 34) {
                                ServiceCompat.startForeground(
                                    this,
                                    1, notification, 8
                                )
                            } else if (Build.VERSION.SDK_INT >= 29) {
                                startForeground(
                                    1, notification, 8
                                )
                            } else {
                                startForeground(1, notification)
                            }

                            // Because it runs in lifecycleScope, the start job is cancelled if the
                            // service is destroyed.
                            startJob = lifecycleScope.launch(Dispatchers.IO) { startRecordingCoroutine(this@TrackService) }
                        }
                        is RecordingState.RunningState -> {
                            startJob = null
                            // Flag 1 is STOP_FOREGROUND_REMOVE, so the notification is removed.
                            ServiceCompat.stopForeground(this, 1)
                            // Live updates are cancelled before the track is finished, and
                            // StopOnErrorHandler runs once that finishing job completes.
                            liveJob?.cancel()
                            finishLiveTrack()
                                .invokeOnCompletion(StopOnErrorHandler(this@TrackService))
                        }
                    }
                }
            }
        }

        // The system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    internal fun broadcastState(newState: RecordingState) {
        // State is set before the broadcast, so a receiver that reads it from the bound service
        // sees the new value.
        state = newState
        val intent = Intent().apply {
            // Setting the package limits delivery to this app's receivers.
            `package` = application.packageName
            action = "ACTION_REC_STATE"
            putExtra("EXTRA_STATE", newState)
        }
        sendBroadcast(intent)
    }
}
