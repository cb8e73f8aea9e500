/*
 * Reads tracks from the chosen file, writes each one to the repository, and publishes Loading and
 * then Success or Error on statusEvents.
 */
package tracks

import android.net.Uri
import logging.AppLog
import app.gpx.ColorOption
import app.gpx.ExportState

/**
 * Imports tracks from a file into the repository and reports the import status.
 */
internal class ReadTrackFromFileCoroutine(
    private val viewModel: TracksViewModel,
    private val importUri: Uri,
) {

    suspend fun run() {
        val importer = viewModel.importer
        viewModel.statusEvents.value = ExportState.Loading
        try {
            // Each track is saved first to get its database id, and its points then replace that
            // ride's steps. A failure ends the loop with tracks already written still stored.
            importer.readTracks(importUri, ColorOption.WHITE.name).collect { (track, points) ->
                val dbId = viewModel.repository.getRideStamp(track)
                viewModel.repository.replaceRideSteps(dbId, points)
            }
            viewModel.statusEvents.value = ExportState.Success
        } catch (e: Exception) {
            viewModel.statusEvents.value = ExportState.Error
            AppLog.error(e, "Не удалось импортировать треки из $importUri")
        }
    }
}
