package app.main

suspend fun BaseMainViewModel.finishAllLiveTracks() {
    trackRepository.getTracksWithPoints().forEach {
        // A track with zero or one point is deleted. Any other track triggers finishTrack, which
        // takes no id.
        if (it.points.size < 2)
            trackRepository.deleteTrack(it.track.id)
        else
            trackRepository.finishTrack()
    }
}
