/*
 * Base screen for the app's bottom-tab navigation; subclasses supply initUi and onTracksReady.
 * onCreate lays out the screen and runs the one-off start-up work: the notification prompt,
 * incoming links and shared points, a one-time read of the recording state, and a daily alarm.
 * After that, recording state reaches the view model through broadcasts, but only between onStart
 * and onStop. The map position, zoom and follow mode go back to the settings on every onPause.
 */
package app.main

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.navigation.NavDestination.Companion.hierarchy
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.R
import app.map.model.LocationState
import ru.obtavia.app.databinding.ActivityMainBinding
import ru.obtavia.app.services.AlarmReceiver
import ru.obtavia.app.services.RecordingState
import ru.obtavia.app.services.TrackService
import kotlin.random.Random

abstract class BaseMainActivity : AppCompatActivity() {

    /**
     * Built on first use with no locking, so it must only be touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * The view model comes from Koin and outlives recreation, so its flags and LiveData survive a
     * rotation.
     */
    private val viewModel: BaseMainViewModel by viewModel()

    private val receiver by lazy { StateReceiver() }

    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).navController
    }


    private var trackServiceBound = false

    /**
     * This connection reads the recording state once and then unbinds itself. If it never
     * connects, the binding is released in onDestroy.
     */
    private val trackServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
            val trackService = binder as TrackService.SvcBinder
            viewModel.setRecState(trackService.service.state)
            // Cleared before unbinding so that onDestroy does not unbind a second time, which
            // would throw.
            trackServiceBound = false
            unbindService(this)
        }

        override fun onServiceDisconnected(arg0: ComponentName?) {}
    }

    override fun attachBaseContext(newBase: Context?) {
        // Caps the font scale at 1.5: a system scale of 2.0 becomes 1.5, while 1.3 is left alone
        // and no override is applied. The override has to be set before the context's resources
        // are first created, hence before super.
        val configuration = Configuration(newBase?.resources?.configuration)
        if (configuration.fontScale > 1.5f) {
            configuration.fontScale = 1.5f
            applyOverrideConfiguration(configuration)
        }
        super.attachBaseContext(newBase)
    }

    fun showSnackbar(
        layout: ConstraintLayout,
        action: () -> Unit
    ) {
        val snackbar = Snackbar.make(
            layout,
            getString(R.string.app_is_ready_for_use),
            Snackbar.LENGTH_INDEFINITE
        )
        val actionText = getString(R.string.ok)
        snackbar.setAction(actionText) { action() }
        snackbar.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Turns the screen-on window flag on or off whenever the view model's flag changes.
        viewModel.keepScreenOn.observe(this) { keepOn ->
            if (keepOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        val navMenu = binding.bottomNavigation
        navMenu.setupWithNavController(navController)
        // The map screens stand outside the map tab's destination (the screen that picks a map), so
        // NavigationUI checks no tab for them: the map tab is checked while a map shows.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.hierarchy.any { it.id == R.id.map_graph || it.id == R.id.googleMapFragment })
                navMenu.menu.findItem(R.id.map).isChecked = true
        }

        // Asks once for the notification permission on API 33+. The flag is set only after
        // navigation succeeds, so a destination missing from the graph is reported and the prompt
        // is tried again on a later onCreate.
        if (Build.VERSION.SDK_INT >= 33 && !viewModel.notificationRequested
            && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            try {
                navController.navigate(R.id.notificationPermission)
                viewModel.notificationRequested = true
            } catch (e: IllegalArgumentException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        // A "link" extra is routed as a deep link. It is then removed, because a recreated
        // activity gets the same intent and would otherwise handle the link twice.
        intent.getStringExtra("link")?.let {
            val navigationIntent = Intent().apply {
                data = Uri.parse(it)
            }
            navController.handleDeepLink(navigationIntent)
            //clear link from intent
            intent.removeExtra("link")
        }

        // lat and lng are the raw bits of doubles (see importPoint), and a missing one becomes 0L.
        // The data is cleared only when a title is present, so a link without a title is neither
        // imported nor cleared.
        intent?.data?.let { uri ->
            val lat = uri.getQueryParameter("lat")?.toLong() ?: 0L
            val lng = uri.getQueryParameter("lng")?.toLong() ?: 0L
            uri.getQueryParameter("title")?.let { title ->
                viewModel.importPoint(lat, lng, title)
                intent.data = null
            }
        }
        // Without BIND_AUTO_CREATE this binding only connects to a TrackService that is already
        // running, and the connection reads its state once.
        bindService(
            Intent(this, TrackService::class.java),
            trackServiceConnection,
            BIND_DEBUG_UNBIND
        )
        trackServiceBound = true
        // From here on, intent names the alarm broadcast, not the activity's launch intent.
        val intent = Intent(this, AlarmReceiver::class.java)
        // Android 12 and later require a mutability flag on every PendingIntent.
        val flag = if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else PendingIntent.FLAG_UPDATE_CURRENT
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each onCreate,
        // so the new repeating alarm replaces the earlier one instead of adding another.
        val pendingIntent = PendingIntent.getBroadcast(this, 0, intent, flag)
        // The first check falls at a random time within the next day (spreads the checks over the day).
        val triggerAt = System.currentTimeMillis() + Random.nextLong(AlarmManager.INTERVAL_DAY)
        val alarmManager = (getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        alarmManager.setInexactRepeating(
            AlarmManager.RTC,
            triggerAt,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )


        // When progressVisible turns true, the subclass hook runs and keep-screen-on is released.
        viewModel.progressVisible.observe(this) {
            if (it) {
                onTracksReady()
                viewModel.updateKeepScreenOn(false)
            }
        }
        initUi()
        viewModel.observeDownloadProgress()
        viewModel.message.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

    abstract fun initUi()

    abstract fun onTracksReady()

    override fun onPause() {
        super.onPause()
        // Only an existing map position is saved, and the zoom only when it is known. Otherwise
        // the stored values stay as they were.
        val repository = viewModel.schemeRepository
        val locationState = repository.mapPosition
        val settings = viewModel.settings
        if (locationState is LocationState.Exist) {
            settings.setMapLocation(locationState.point.latitude, locationState.point.longitude)
        }
        repository.zoom?.let { settings.setZoom(it.toFloat()) }
        // The settings store keeps following the location as "screen fixed" (on by default, as here).
        settings.setScreenFixed(repository.followLocationEnabled)
    }

    override fun onStart() {
        super.onStart()
        // Registered only while the activity is visible, and not exported, so only this app's
        // broadcasts reach it. State changes while the activity is stopped are missed.
        ContextCompat.registerReceiver(
            this, receiver,
            IntentFilter("ACTION_REC_STATE"), ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(receiver)
    }

    override fun onDestroy() {
        // The connection unbinds itself once it connects, so the flag is still true only if it
        // never connected.
        if (trackServiceBound) {
            trackServiceBound = false
            unbindService(trackServiceConnection)
        }
        super.onDestroy()
    }

    inner class StateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // API 33+ uses the typed extra lookup, and older releases cast instead. A missing or
            // wrongly typed state falls back to IdleState.
            if (intent != null && intent.action == "ACTION_REC_STATE") {
                val state = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra("EXTRA_STATE", RecordingState::class.java)
                } else {
                    intent.getSerializableExtra("EXTRA_STATE") as? RecordingState
                } ?: RecordingState.IdleState
                viewModel.setRecState(state)
            }
        }
    }


}
