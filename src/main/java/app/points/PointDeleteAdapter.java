/*
 * Room deletion adapter that deletes the points row matching the id of the PointEntity given to
 * bind. PointDaoImpl.deletePoints drives it through handleMultiple, one execution per entity.
 */
package app.points;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PointDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public PointDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM `points` WHERE `id` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object obj) {
        PointEntity point = (PointEntity) obj;
        statement.bindLong(1, point.id);
    }
}
