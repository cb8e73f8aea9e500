/*
 * Builds a sharing file for the track and posts a share dialog action with it.
 */
package app.map

import app.map.model.TrackWithPoints

suspend fun shareTrackJob(viewModel: MapViewModel, track: TrackWithPoints) {
    viewModel.mapEvents.postValue(MapDialogAction.ShowShareDialog(viewModel.fileRepository.createSharingFile(track)))
}
