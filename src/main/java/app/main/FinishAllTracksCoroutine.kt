package app.main

suspend fun BaseMainViewModel.finishAllLiveTracks() {
    trackRepository.listLiveRides().forEach {
        // A track with zero or one point is deleted. Any other track is saved as no longer live.
        if (it.points.size < 2)
            trackRepository.deleteTrack(it.track.id)
        else
            trackRepository.insertRide(it.track.copy(isLive = false))
    }
}
