/*
 * Turns every row of the query it holds into a PointEntity and returns them in an ArrayList.
 * PointDaoImpl passes one instance to createFlow for live lists and one to execute for a single
 * read. Column positions are looked up by name before the row loop. The stored long becomes a Date
 * and the stored flag becomes a boolean. A Flow may call it again after each table change, so the
 * query is released only in finalize.
 */
package app.points;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class PointListCallable implements Callable {
    public final PointDaoImpl daoRef;
    public final RoomSQLiteQuery statement;

    public PointListCallable(final PointDaoImpl daoRef, final RoomSQLiteQuery statement) {
        this.daoRef = daoRef;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        final Cursor cursor = DBUtil.query(daoRef.database, statement, false, null);
        ArrayList list;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
            // schema mismatch fails here instead of yielding wrong values.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int colorNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "colorName");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creationDate");
            int folderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folderId");
            int visibleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visible");
            int imagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imagePath");
            // Sized to the row count; an empty result gives an empty list, never null.
            list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(idIndex);
                final double longitude = cursor.getDouble(longitudeIndex);
                final double latitude = cursor.getDouble(latitudeIndex);
                final String name = cursor.getString(nameIndex);
                final String description = cursor.getString(descriptionIndex);
                final String colorName = cursor.getString(colorNameIndex);
                final int color = cursor.getInt(colorIndex);
                final String icon = cursor.getString(iconIndex);
                final long creationTime = cursor.getLong(creationDateIndex);
                daoRef.dateConverter.getClass();
                // The long is taken as milliseconds since the epoch, the unit Date(long) expects;
                // 1000 becomes one second past the epoch.
                final Date dateCreated = new Date(creationTime);
                // visible maps nonzero to true, so 1 gives true and 0 gives false; a NULL
                // imagePath stays null.
                list.add(new PointEntity(id, longitude, latitude, name, description, colorName, color, icon, dateCreated, cursor.getLong(folderIdIndex), cursor.getInt(visibleIndex) != 0, cursor.isNull(imagePathIndex) ? null : cursor.getString(imagePathIndex)));
            }
        } finally {
            // Closed even when reading throws; the query itself stays acquired for later calls.
            cursor.close();
        }
        return list;
    }

    @Override
    public final void finalize() {
        statement.release();
    }
}
