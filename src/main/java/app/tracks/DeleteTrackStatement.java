/*
 * Reusable Room statement that deletes the tracks rows whose id matches the value bound to
 * parameter 1.
 */
package app.tracks;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteTrackStatement extends SharedSQLiteStatement {
    public DeleteTrackStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM tracks WHERE id=?";
    }
}
