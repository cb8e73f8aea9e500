package app.points;

import V1.B_2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class PointListCallable implements Callable {
    public final PointDaoImpl daoRef;
    public final B_2 statement;

    public PointListCallable(final PointDaoImpl daoRef, final B_2 statement) {
        this.daoRef = daoRef;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        final Cursor cursor = X1.b.b(daoRef.database, statement, false);
        ArrayList list;
        try {
            // Column indexes are looked up once by name, so column order in the result does not
            // matter.
            int idIndex = X1.a_2.b(cursor, "id");
            int longitudeIndex = X1.a_2.b(cursor, "longitude");
            int latitudeIndex = X1.a_2.b(cursor, "latitude");
            int nameIndex = X1.a_2.b(cursor, "name");
            int descriptionIndex = X1.a_2.b(cursor, "description");
            int colorNameIndex = X1.a_2.b(cursor, "colorName");
            int colorIndex = X1.a_2.b(cursor, "color");
            int iconIndex = X1.a_2.b(cursor, "icon");
            int creationDateIndex = X1.a_2.b(cursor, "creationDate");
            int folderIdIndex = X1.a_2.b(cursor, "folderId");
            int visibleIndex = X1.a_2.b(cursor, "visible");
            int imagePathIndex = X1.a_2.b(cursor, "imagePath");
            // Pre-sized to the row count; an empty result gives an empty list, never null.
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
                // new Date(long) takes the stored value as milliseconds since the epoch.
                final Date dateCreated = new Date(creationTime);
                // Any nonzero visible counts as true, and imagePath stays null when its column is
                // NULL.
                list.add(new Point(id, longitude, latitude, name, description, colorName, color, icon, dateCreated, cursor.getLong(folderIdIndex), cursor.getInt(visibleIndex) != 0, cursor.isNull(imagePathIndex) ? null : cursor.getString(imagePathIndex)));
            }
        } finally {
            // Closed in finally, so a failed read does not leave the cursor open.
            cursor.close();
        }
        return list;
    }

    @Override
    public final void finalize() {
        // Runs only when this object is garbage-collected, not after call(), so the statement
        // outlives each query.
        statement.p();
    }
}
