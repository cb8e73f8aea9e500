/*
 * Handles two callbacks for fragments. The first is a success listener that takes a chosen URI and
 * exports the track held by a TrackFragment's view model. The second is a toolbar menu listener on
 * a PointsFragment that turns each menu item into navigation, a search toggle, a launcher call or
 * a confirmation dialog. Neither method reads kind. The export runs on an IO coroutine in the view
 * model's scope, so its lifetime follows that view model rather than this listener.
 */
package handlers

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.OnSuccessListener
import app.dialog.ConfirmDialog
import app.points2.LoadPointsAction
import app.text.FragmentNavigation
import app.navigation.navigateSafe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.app.ui.fragments.tracks.TrackFragment
import pointfilters.PointsFilters


import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each method casts target to its own type, so target must match the method being used. The
 * merged library branches (then(), apply()) are in ActionCallbackInternals.kt.
 */
class ActionCallback(
    val target: Any,
    val kind: Int
) : OnSuccessListener<Any?>, Toolbar.OnMenuItemClickListener {

    override fun onSuccess(result: Any?) {
        val fragment = target as TrackFragment
        // A null result means nothing was chosen, and the callback ends without exporting.
        val uri = result as Uri?
        if (uri != null) {
            fragment.viewModel.let {
                // The track is read once here. If it is null no coroutine starts, and the launched
                // block exports this captured value even if the live value changes later.
                val currentTrack = it.mutableTrack.value
                if (currentTrack != null) {
                    // Dispatchers.IO keeps the file write off the main thread.
                    it.viewModelScope.launch(Dispatchers.IO) {
                        it.exportTrack(uri, currentTrack)
                    }
                }
            }
        }
    }

    override fun onMenuItemClick(mi: MenuItem): Boolean {
        // This stays false for any item id not matched below, so unknown items are reported as
        // unhandled and can be processed elsewhere.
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
                fragment.viewModel
                // The quoted parts are literal, so the name is a fixed prefix, then day, month and
                // year, then the time to the second, then a .gpx suffix. A new formatter is built
                // on each click using the device's default locale.
                val sdf = SimpleDateFormat ("'dapdrift_points_'ddMMyyyy_HHmmss'.gpx'", Locale.getDefault())
                val date = Date()
                val currentTime = sdf.format(date)
                // The formatted file name is the launcher's input.
                fragment.registerPicker.launch(currentTime)
                handled = true
            }
            R.id.item_import_gpx -> {
                val mimeTypes = arrayOf("application/octet-stream")
                // The launcher gets an array holding a single MIME type.
                fragment.registerPermission.launch(mimeTypes)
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
                if (currentDestination != null && currentDestination.getAction(R.id.points_to_folder) != null) {
                    val destParams = Bundle().apply {
                        putLong("folderId", -1)
                    }
                    // The navigation options argument is null, so default options apply.
                    navController.navigate(R.id.points_to_folder, destParams, null)
                }
                // The item counts as handled even when navigation was skipped.
                handled = true
            }
        }
        return handled
    }
}
