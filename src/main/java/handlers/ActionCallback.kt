package handlers

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import app.dialog.ConfirmDialog
import app.points2.LoadPointsAction
import app.support.utils.CrashReport
import callbacks.SuccessListener
import continuations.TaskContinuation
import eventdrops.MessageCodes
import app.text.FragmentNavigation
import app.navigation.navigateSafe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import crashlog.Logger
import observers.ValueSource
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.app.ui.fragments.tracks.TrackFragment
import pointfilters.PointsFilters

import com.google.android.gms.tasks.Task

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * kind only affects then(): 1 checks a crash report, any other value reads a token. Each other
 * method casts target to its own type, so target must match the method being used.
 */
class ActionCallback(
    val target: Any,
    val kind: Int
) : CursorWriter.Callback, SuccessListener, ValueSource.ValueListener, Toolbar.OnMenuItemClickListener, TaskContinuation {

    override fun onSuccess(result: Any?) {
        val fragment = target as TrackFragment
        val uri = result as Uri?
        if (uri != null) {
            fragment.getViewModel().let {
                val currentTrack = it.mutableTrack.value
                if (currentTrack != null) {
                    // The export runs on the IO dispatcher within the view model's scope. Nothing
                    // happens when the uri is null or no track is loaded.
                    it.viewModelScope.launch(Dispatchers.IO) {
                        it.exportTrack(uri, currentTrack)
                    }
                }
            }
        }
    }

    override fun apply(value: Any?): Any? {
        val tw = target as CursorWriter
        val cur = value as Cursor
        // Writes one MESSAGE_TOO_OLD entry per row, using column 0 as an int and column 1 as a
        // string.
        while (cur.moveToNext()) {
            val subId = cur.getInt(0)
            val notifDisplayTime = cur.getString(1)
            tw.write(subId, MessageCodes.Kind.MESSAGE_TOO_OLD, notifDisplayTime)
        }

        return null
    }

    @Throws(IOException::class)
    override fun then(task: Task<*>): Any {
        return when (kind) {
            1 -> checkCrashlyticsReport(task)
            else -> resolve(task)
        }
    }

    /**
     * Reads the token from the task's result bundle.
     *
     * @param task
     * @return A String token.
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun resolve(task: Task<*>): String {
        // A null task result is treated the same as a response with no keys.
        val tokenResult = task.j() as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // Lookup order is registration_id, then unregistered, then error. "RST" becomes
        // INSTANCE_ID_RESET and any other error text is thrown unchanged.
        var token = tokenResult.getString("registration_id")
        if (token == null) {
            token = tokenResult.getString("unregistered")
            if (token == null) {
                val error = tokenResult.getString("error")
                when {
                    "RST" == error -> {
                        throw IOException("INSTANCE_ID_RESET")
                    }
                    error != null -> {
                        throw IOException(error)
                    }
                    else -> {
                        // The new Throwable records where the unexpected bundle was logged,
                        // alongside its full contents.
                        Log.w("FirebaseMessaging", String.format("Unexpected response: %s", tokenResult), Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
            }
        }

        return token
    }

    override fun onMenuItemClick(mi: MenuItem): Boolean {
        var handled = false
        val fragment = target as PointsFragment
        when (mi.itemId) {
            R.id.item_last_week -> {
                FragmentNavigation.findNavController(fragment).navigateSafe(PointsFilters.periodFilter(0L, 7))
                handled = true
            }
            R.id.item_find -> {
                fragment.setSearchVisible(true)
                handled = true
            }
            R.id.item_export_gpx -> {
                fragment.getViewModel()
                // Quoted parts are literal, giving names of the form
                // dapdrift_points_ddMMyyyy_HHmmss.gpx. Digits follow the default locale.
                val sdf = SimpleDateFormat ("'dapdrift_points_'ddMMyyyy_HHmmss'.gpx'", Locale.getDefault())
                val date = Date()
                val currentTime = sdf.format(date)
                fragment.pickerLauncher.launch(currentTime)
                handled = true
            }
            R.id.item_import_gpx -> {
                // The picker filter is the generic binary type, not a GPX-specific one.
                val mimeTypes = arrayOf("application/octet-stream")
                fragment.permissionLauncher.launch(mimeTypes)
                handled = true
            }
            R.id.item_export_load_pointers -> {
                val builder = ConfirmDialog.Builder(
                    fragment.requireContext(),
                    fragment.lifecycle)
                builder.title = fragment.getString(R.string.components_descriptor_parse_error_message)
                builder.boldText = fragment.getString(R.string.button_text_cancel)
                builder.message = fragment.getString(R.string.component_factories_descriptor_parse_error_message)
                builder.action = LoadPointsAction(fragment)
                val confirmDialog = builder.build()
                confirmDialog.show()
                handled = true
            }
            R.id.item_import_load_pointers -> {
                val navController = FragmentNavigation.findNavController(fragment)
                // Navigate only when the current destination offers the folder action
                val currentDestination = navController.currentDestination
                // Navigating by an action the current destination lacks throws
                // IllegalArgumentException, so this check prevents a crash.
                if (currentDestination != null && currentDestination.getAction(R.id.points_to_folder) != null) {
                    val destParams = Bundle().apply {
                        putLong("folderId", -1)
                    }
                    navController.navigate(R.id.points_to_folder, destParams, null)
                }
                // The click counts as handled even when no navigation took place.
                handled = true
            }
        }
        // Unknown item ids return false so that other handlers can process them.
        return handled
    }

    private fun checkCrashlyticsReport(task: Task<*>): Boolean {
        // The report file is deleted only after a successful enqueue. A null result fails at
        // report!!.
        val reportEnqueuedSuccessful = if (task.m()) {
            val report = task.i() as CrashReport?
            val logger = Logger.DEFAULT
            logger.info("Crashlytics report successfully enqueued to DataTransport: " + report!!.reportId())
            val reportFile = report.file()
            val deleted = reportFile.delete()
            if (deleted) {
                logger.info("Deleted report file: $reportFile")
            } else {
                logger.error("Crashlytics could not delete report file: $reportFile", null)
            }
            // A failed delete is logged but still reported as a successful enqueue.
            true
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.h())
            // On failure the file is kept and the task's exception is logged.
            false
        }
        return reportEnqueuedSuccessful
    }
}
