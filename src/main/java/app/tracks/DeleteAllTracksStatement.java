/*
 * Reusable Room statement that removes every row of tracks. It has no parameters to bind.
 */
package app.tracks;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteAllTracksStatement extends SharedSQLiteStatement {
    public DeleteAllTracksStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM tracks";
    }
}
