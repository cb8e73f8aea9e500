/*
 * Empties the tracks table when called, through the DAO's shared delete-all-tracks statement and
 * database. The statement is borrowed first, and the delete commits only if it returns without
 * throwing. The statement is released whatever happens, and this statement does not touch
 * track_points rows.
 */
package app.tracks;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteAllTracksCallable implements Callable {
    public final TracksDaoImpl dao;

    public DeleteAllTracksCallable(TracksDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() {
        TracksDaoImpl dao = this.dao;

        SharedSQLiteStatement stmt = dao.deleteAllTracksStatement;
        RoomDatabase database = dao.database;
        // Borrowed from the shared wrapper, so the outer finally must return it with release().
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
