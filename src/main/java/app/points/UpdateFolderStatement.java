/*
 * A reusable Room statement that sets icon and colorName on every point in a folder; callers bind
 * icon at 1, colorName at 2 and folderId at 3.
 */
package app.points;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateFolderStatement extends SharedSQLiteStatement {
    public UpdateFolderStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "UPDATE points SET icon =?, colorName =? WHERE folderId =?";
    }
}
