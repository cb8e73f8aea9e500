/*
 * Inserts a list of points in one transaction through the DAO's OR REPLACE adapter and returns
 * their row ids in list order. A point that conflicts with an existing row replaces that row. If
 * any insert throws, none of the list is committed.
 */
package app.tracks;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertPointsCallable implements Callable {
    public final TracksDaoImpl dao;
    public final List points;

    public InsertPointsCallable(TracksDaoImpl dao, List points) {
        this.dao = dao;
        this.points = points;
    }

    @Override
    public final Object call() {
        TracksDaoImpl dao = this.dao;
        RoomDatabase db = dao.database;
        db.beginTransaction();

        List<Long> result;

        try {
            List points = this.points;
            result = dao.pointInsertReplace.insertAndReturnIdsList(points);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return result;
    }
}
