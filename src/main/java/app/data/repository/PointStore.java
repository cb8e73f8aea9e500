/*
 * Implements PointRepository by forwarding each call to a PointsStatsPort. The constructor fetches
 * the four Flows from the source once, and the getters return those same instances on every call.
 * Suspending calls hand the caller's continuation straight to the source. Methods typed Unit pass
 * COROUTINE_SUSPENDED through so the caller suspends, and otherwise drop the source's return value
 * and report Unit.
 */
package app.data.repository;

import static kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

import app.repositories.PointsStatsPort;
import app.domain.repository.PointRepository;
import app.map.model.PointWithFolderName;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import ru.obtavia.domain.models.Point;

import java.util.List;

public final class PointStore implements PointRepository {

    public final PointsStatsPort source;
    /**
     * Unlike the other Flow fields, this one is not final, so reassigning it changes what
     * getPoints returns from then on.
     */
    public Flow<List<Point>> points;
    public final Flow<List<Point>> pointFlow;
    public final Flow<Integer> pointCount;
    public final Flow<List<PointWithFolderName>> segments;

    public PointStore(PointsStatsPort source) {
        this.source = source;
        this.points = source.getPointsListAltFlow();
        // Both raw double casts in this constructor are unchecked, so no element type is verified
        // when the fields are assigned.
        this.pointFlow = (Flow<List<Point>>) (Flow) source.getPointsFlow();
        this.pointCount = source.getCountFlow();
        this.segments = (Flow<List<PointWithFolderName>>) (Flow) source.getFolderPointsFlow();
    }

    @Override
    public final Object updatePointDetails(long connected, String name, String description, Continuation<? super Unit> $completion) {
        Object result = source.updatePointDetails(connected, name, description, $completion);
        // Identity check against the marker singleton: if the source call suspends, this method
        // suspends too; if it finishes, its value is replaced by Unit.
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object countPoints(long connected, Continuation<? super Integer> $completion) {
        // Returns the source's Integer result or COROUTINE_SUSPENDED unchanged.
        return source.countPoints(connected, $completion);
    }

    @Override
    public final Flow<Integer> getPointCount() {
        return pointCount;
    }

    @Override
    public final Object deleteAllPoints(Continuation<? super Unit> $completion) {
        Object result = source.deleteAllPoints($completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object insertPoint(Point point, Continuation<? super Unit> $completion) {
        Object result = source.insertPoint(point, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object getAllPoints(Continuation<? super List<Point>> $completion) {
        return source.getAllPoints($completion);
    }

    @Override
    public final Object updatePoint(Point point, Continuation<? super Unit> $completion) {
        Object result = source.updatePoint(point, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object deletePoint(long id, Continuation<? super Unit> $completion) {
        Object result = source.deletePoint(id, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object deletePoints(List<Point> points, Continuation<? super Unit> $completion) {
        Object result = source.deletePoints(points, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Flow<List<PointWithFolderName>> getPointsWithFolderNames() {
        return segments;
    }

    @Override
    public final Flow<List<Point>> getPointFlow() {
        return pointFlow;
    }

    @Override
    public final Flow<List<Point>> getPoints() {
        return points;
    }

    @Override
    public final Object findPoint(long id, Continuation<? super Point> $completion) {
        // Calls source.getPoint. The result is the Point the source produces, or
        // COROUTINE_SUSPENDED.
        return source.getPoint(id, $completion);
    }

    @Override
    public final Object getPointsWithFolderNamesByFolder(long trackId, Continuation<? super Flow<? extends List<PointWithFolderName>>> $completion) {
        // Returns the source's Flow for this folder id directly as the result, without suspending.
        // The continuation is not handed to the source.
        return source.getPointsInFolder(trackId);
    }
}
