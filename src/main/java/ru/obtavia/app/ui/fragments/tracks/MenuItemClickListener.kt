/*
 * Routes the track list's toolbar clicks by menu item id to TracksFragment: recording goes to
 * TrackService as an intent, search and import go through the fragment, and deleting all tracks
 * waits behind a confirmation dialog. Known ids report the click as handled; any other id returns
 * false, so the toolbar leaves it unhandled.
 */
package ru.obtavia.app.ui.fragments.tracks

import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.dialog.ConfirmDialog
import ru.obtavia.app.R
import ru.obtavia.app.services.TrackService
import tracks.DeleteAllTracksAction

/**
 * The track list's toolbar: start or stop recording, search, GPX import and deleting every track.
 */
internal class MenuItemClickListener(private val fragment: TracksFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_record -> {
                val intent = Intent(fragment.requireContext(), TrackService::class.java).apply {
                    // One toggle command both starts and stops recording, so the menu does not
                    // need to know the current state.
                    action = "CMD_TOGGLE_STATE"
                }
                ContextCompat.startForegroundService(fragment.requireContext(), intent)
            }
            R.id.item_find -> fragment.setSearchVisible(true)
            // The picker filter is the generic binary type, as for the points' import.
            R.id.item_import_gpx -> fragment.permissionLauncher.launch(arrayOf("application/octet-stream"))
            R.id.item_delete_all -> ConfirmDialog.Builder(fragment.requireContext(), fragment.lifecycle).apply {
                title = fragment.getString(R.string.tracks_delete_all_title)
                message = fragment.getString(R.string.tracks_delete_all_message)
                action = DeleteAllTracksAction(fragment)
            }.build().show()
            else -> return false
        }
        // Reached only by the four handled ids.
        return true
    }
}
