/*
 * A reusable Room statement whose SQL removes every row from the points table; it binds no
 * parameters.
 */
package app.points;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM points";
    }
}
