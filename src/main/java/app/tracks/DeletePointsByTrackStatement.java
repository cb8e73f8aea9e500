/*
 * Reusable Room statement that deletes the track_points rows of one track. Parameter 1 must hold
 * the trackId.
 */
package app.tracks;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeletePointsByTrackStatement extends SharedSQLiteStatement {
    public DeletePointsByTrackStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM track_points WHERE trackId=?";
    }
}
