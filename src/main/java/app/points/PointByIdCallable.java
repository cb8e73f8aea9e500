package app.points;

import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The first point the query yields, or null. The PointListCallable that reads it releases the
 * query on finalization.
 */
public final class PointByIdCallable implements Callable<PointEntity> {
    public final PointDaoImpl daoRef;
    public final RoomSQLiteQuery statement;

    public PointByIdCallable(final PointDaoImpl daoRef, final RoomSQLiteQuery statement) {
        this.daoRef = daoRef;
        this.statement = statement;
    }

    @Override
    public PointEntity call() {
        final List<?> points = (List<?>) new PointListCallable(daoRef, statement).call();
        return points.isEmpty() ? null : (PointEntity) points.get(0);
    }
}
