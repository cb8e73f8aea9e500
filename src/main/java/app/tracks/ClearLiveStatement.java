/*
 * Reusable Room statement that sets isLive to 0 on every row of tracks. It binds no parameters.
 */
package app.tracks;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class ClearLiveStatement extends SharedSQLiteStatement {
    public ClearLiveStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    protected String createQuery() {
        return "UPDATE tracks SET isLive=0";
    }
}
