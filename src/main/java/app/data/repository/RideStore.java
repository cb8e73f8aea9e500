/*
 * Implements TrackRepository by forwarding to a CacheSettings source whose methods are named
 * differently, so read each override's target instead of inferring it from the override's name.
 * Three Flows are taken from the source once, at construction, and shared by all getter callers.
 * getRideSteps and getTrack, by contrast, ask the source for a new Flow on every call. Overrides
 * typed Unit pass COROUTINE_SUSPENDED through and otherwise return Unit; the rest return the
 * source result unchanged.
 */
package app.data.repository;

import static kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

import app.repositories.CacheSettings;
import app.domain.repository.TrackRepository;
import app.map.model.Track;
import app.map.model.TrackPoint;
import app.map.model.TrackWithPoints;
import app.tracks.TrackStatsView;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import ru.obtavia.domain.models.BoundingBox;

import java.util.List;

public final class RideStore implements TrackRepository {

    public final CacheSettings source;
    public final Flow<List<Track>> rides;
    public final Flow<List<TrackWithPoints>> rideList;
    /**
     * A single-ride Flow fetched once; getLatestRide returns this same instance to every caller.
     */
    public final Flow<TrackWithPoints> latestRide;

    public RideStore(CacheSettings source) {
        this.source = source;
        this.rides = (Flow<List<Track>>) (Flow) source.getTrackListFlow();
        this.rideList = (Flow<List<TrackWithPoints>>) (Flow) source.getTrackWithPointsFlow();
        this.latestRide = source.getTrackFlow();
    }

    @Override
    public final Flow<List<Track>> getRides() {
        return rides;
    }

    @Override
    public final Object insertRide(Track ride, Continuation<? super Unit> $completion) {
        // Calls source.updateTrack, not an insert method; source.insertTrack is reached only
        // through getRideStamp.
        Object result = source.updateTrack(ride, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object updateRide(TrackPoint point, Continuation<? super Unit> $completion) {
        // Sends one TrackPoint to source.insertPoint; replaceRideSteps passes a whole list to
        // source.insertPoints instead.
        Object result = source.insertPoint(point, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object countRideFlags(long rideId, boolean flag, Continuation<? super Integer> $completion) {
        // Forwards to source.setTrackFlag and returns its Integer result as is.
        return source.setTrackFlag(rideId, flag, $completion);
    }

    @Override
    public final Object deleteTrack(long rideId, Continuation<? super Integer> $completion) {
        return source.deleteTrack(rideId, $completion);
    }

    @Override
    public final Object getRideBounds(long rideId, Continuation<? super BoundingBox> $completion) {
        return source.getTrackBounds(rideId, $completion);
    }

    @Override
    public final Flow<TrackWithPoints> getRideSteps(long rideId) {
        // Requests a Flow keyed by rideId from the source on each call; nothing is cached here.
        return source.observeTrack(rideId);
    }

    @Override
    public final Flow<TrackWithPoints> getLatestRide() {
        return latestRide;
    }

    @Override
    public final Object countRides(Continuation<? super Integer> $completion) {
        return source.getTrackCount($completion);
    }

    @Override
    public final Object getLastRideId(Continuation<? super Long> $completion) {
        return source.getLastTrackId($completion);
    }

    @Override
    public final Object findRideById(long rideId, Continuation<? super TrackWithPoints> $completion) {
        return source.getTrackWithPointsById(rideId, $completion);
    }

    @Override
    public final Object deleteRides(Continuation<? super Unit> $completion) {
        Object result = source.clearTracks($completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Flow<List<TrackWithPoints>> getRideList() {
        return rideList;
    }

    @Override
    public final Object getRideTimestamp(long rideId, Continuation<? super Long> $completion) {
        // Returns the Long that source.getTrackPointsCount produces.
        return source.getTrackPointsCount(rideId, $completion);
    }

    @Override
    public final Object replaceRideSteps(long rideId, List<TrackPoint> steps, Continuation<? super Unit> $completion) {
        // Although it is typed Unit, this returns the source's result directly instead of mapping
        // it to Unit.
        return source.insertPoints(rideId, steps, $completion);
    }

    @Override
    public final Object getRideStamp(Track ride, Continuation<? super Long> $completion) {
        // Returns the Long produced by source.insertTrack for this Track.
        return source.insertTrack(ride, $completion);
    }

    @Override
    public final Object listRideItems(Continuation<? super List<TrackWithPoints>> $completion) {
        return source.getAllTracks($completion);
    }

    @Override
    public final Object listLiveRides(Continuation<? super List<TrackWithPoints>> $completion) {
        // Forwards to source.getLiveTracks, while listRideItems uses getAllTracks.
        return source.getLiveTracks($completion);
    }

    @Override
    public final Flow<TrackStatsView> getTrack(long rideId) {
        return source.observeTrackStats(rideId);
    }
}
