package app.points;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Reads the count in column 0 of the first row, 0 when there is none. The query is kept for the
 * flow's later runs and released on finalization.
 */
public final class PointCountCallable implements Callable<Integer> {
    public final PointDaoImpl daoRef;
    public final RoomSQLiteQuery statement;

    public PointCountCallable(final PointDaoImpl daoRef, final RoomSQLiteQuery statement) {
        this.daoRef = daoRef;
        this.statement = statement;
    }

    @Override
    public Integer call() {
        final Cursor cursor = DBUtil.query(daoRef.database, statement, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        statement.release();
    }
}
