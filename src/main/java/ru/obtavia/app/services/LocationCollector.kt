/*
 * Records each incoming location as a track point while the service is in the running state; in
 * any other state the location is dropped.
 */
package ru.obtavia.app.services

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector
import mapping.LocationMapper

internal class LocationCollector(
    private val service: TrackService
) : FlowCollector<Location> {

    override suspend fun emit(value: Location) {
        val currentState = service.state
        if (currentState is RecordingState.RunningState) {
            val repository = service.trackRepository

            val point = LocationMapper.toTrackPoint(
                location = value,
                trackId = currentState.trackId,
                about = service.session
            )

            repository.updateRide(point)
            // This is updated after the point is built, so each point carries the session from the
            // previous location.
            service.session = LocationMapper.toSession(value)
        }
    }
}
