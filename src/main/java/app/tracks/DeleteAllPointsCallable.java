/*
 * Empties track_points when called, using the DAO's shared delete-all-points statement and its
 * database. The delete runs inside a transaction that commits only if it returns normally, and the
 * borrowed statement is released afterwards in every case.
 */
package app.tracks;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteAllPointsCallable implements Callable {
    public final TracksDaoImpl dao;

    public DeleteAllPointsCallable(TracksDaoImpl dao) {
        super();
        this.dao = dao;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement stmt = dao.deleteAllPointsStatement;
        RoomDatabase database = dao.database;
        // acquire() lends the DAO's shared compiled statement, so release() in the outer finally
        // must hand it back.
        SupportSQLiteStatement statement = stmt.acquire();

        try {
            database.beginTransaction();

            try {
                // The value from l() is discarded. The caller only gets Unit.INSTANCE after a completed
                // run.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            stmt.release(statement);
        }

        return Unit.INSTANCE;
    }
}
