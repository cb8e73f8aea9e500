/*
 * Inserts one point through the DAO's OR ABORT adapter inside a transaction and returns its new
 * row id as a Long. A constraint conflict makes the insert throw, so the transaction ends without
 * a commit and nothing is returned.
 */
package app.tracks;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class InsertPointCallable implements Callable {
    public final TracksDaoImpl dao;
    public final TrackPointEntity point;

    public InsertPointCallable(TracksDaoImpl dao, TrackPointEntity point) {
        this.dao = dao;
        this.point = point;
    }

    @Override
    public final Object call() {
        TracksDaoImpl dao = this.dao;
        RoomDatabase db = dao.database;
        db.beginTransaction();

        Long result;
        try {
            result = dao.pointInsertAbort.insertAndReturnId(this.point);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }
}
