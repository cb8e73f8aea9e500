/*
 * Reusable Room statement that sets visible on the tracks rows whose id is parameter 2; parameter
 * 1 carries the new value.
 */
package app.tracks;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateVisibilityStatement extends SharedSQLiteStatement {
    public UpdateVisibilityStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    protected String createQuery() {
        return "UPDATE tracks SET visible=? WHERE id=?";
    }
}
