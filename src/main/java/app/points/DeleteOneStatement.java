/*
 * A reusable Room statement that deletes the points row whose id equals the single parameter at
 * index 1.
 */
package app.points;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteOneStatement extends SharedSQLiteStatement {
    public DeleteOneStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM points WHERE id=?";
    }
}
