/*
 * Immutable value holding one track's statistics: its id, duration, total distance, and average
 * and maximum speed. equals and hashCode both use every field, so two views with the same five
 * values are equal and hash alike. toString prints all five values.
 */
package app.tracks;

import kotlin.coroutines.Continuation;
public final class TrackStatsView {
    public final long trackId;
    public final long trackDuration;
    public final float totalDistance;
    public final float avgSpeed;
    public final float maxSpeed;

    public TrackStatsView(long trackId, long trackDuration, float totalDistance, float avgSpeed, float maxSpeed) {
        this.trackId = trackId;
        this.trackDuration = trackDuration;
        this.totalDistance = totalDistance;
        this.avgSpeed = avgSpeed;
        this.maxSpeed = maxSpeed;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof TrackStatsView)) {
            return false;
        }

        TrackStatsView stats = (TrackStatsView) other;
        if (trackId != stats.trackId) {
            return false;
        }

        if (trackDuration != stats.trackDuration) {
            return false;
        }

        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f is told apart from
        // -0.0f, which matches Float.hashCode below.
        if (Float.compare(totalDistance, stats.totalDistance) != 0) {
            return false;
        }
        if (Float.compare(avgSpeed, stats.avgSpeed) != 0) {
            return false;
        }
        if (Float.compare(maxSpeed, stats.maxSpeed) != 0) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is added and the sum multiplied by 31 in turn. For example, trackId 1 with
        // all other fields 0 gives 31^4 = 923521.
        int c = Long.hashCode(trackId) * 31;
        int result = (c + Long.hashCode(trackDuration)) * 31;
        result = (result + Float.hashCode(totalDistance)) * 31;
        result = (result + Float.hashCode(avgSpeed)) * 31;
        return Float.hashCode(maxSpeed) + result;
    }

    @Override
    public final String toString() {
        return "TrackStatsView(trackId=" + trackId + ", trackDuration=" + trackDuration + ", totalDistance=" + totalDistance + ", avgSpeed=" + avgSpeed + ", maxSpeed=" + maxSpeed + ")";
    }
}
