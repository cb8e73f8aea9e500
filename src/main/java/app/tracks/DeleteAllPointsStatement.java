/*
 * Reusable Room statement that removes every row of track_points. It has no parameters to bind.
 */
package app.tracks;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteAllPointsStatement extends SharedSQLiteStatement {
    public DeleteAllPointsStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM track_points";
    }
}
