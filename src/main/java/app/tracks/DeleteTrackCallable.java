/*
 * Deletes the tracks row whose id equals trackId and returns the deleted-row count as an Integer.
 * The DAO's shared statement is borrowed and bound, then run inside a transaction that commits
 * only if the delete returns normally. This statement does not touch track_points.
 */
package app.tracks;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class DeleteTrackCallable implements Callable {
    public final TracksDaoImpl dao;

    public final long trackId;

    public DeleteTrackCallable(TracksDaoImpl dao, long trackId) {
        this.dao = dao;
        this.trackId = trackId;
    }

    @Override
    public final Object call() {
        TracksDaoImpl dao = this.dao;
        DeleteTrackStatement stmt = dao.deleteTrackStatement;
        RoomDatabase database = dao.database;

        SupportSQLiteStatement statement = stmt.acquire();
        // The id is bound before the try. The outer finally hands the statement back even if
        // database.beginTransaction() throws.
        statement.bindLong(1, trackId);
        Integer f;

        try {
            database.beginTransaction();

            try {
                f = statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            stmt.release(statement);
        }

        // A result of 0 means no track had this id; a missing track raises no exception.
        return f;
    }
}
