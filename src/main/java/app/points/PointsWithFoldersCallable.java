package app.points;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.folders.FolderRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Maps "SELECT * FROM points ... JOIN folders" rows to each point with its folders. Both tables
 * have folderId, icon, color, colorName and visible; points come first in the select, so a name's
 * first column is the point's and its last column the folder's. A point whose folder columns are
 * NULL (no folder in a LEFT JOIN) gets an empty list.
 */
public final class PointsWithFoldersCallable implements Callable<Map<PointEntity, List<FolderRow>>> {
    public final PointDaoImpl daoRef;
    public final RoomSQLiteQuery statement;

    public PointsWithFoldersCallable(final PointDaoImpl daoRef, final RoomSQLiteQuery statement) {
        this.daoRef = daoRef;
        this.statement = statement;
    }

    @Override
    public Map<PointEntity, List<FolderRow>> call() {
        final Cursor cursor = DBUtil.query(daoRef.database, statement, false, null);
        try {
            final int[] p = new int[12];
            final String[] pointColumns = {"id", "longitude", "latitude", "name", "description", "colorName", "color", "icon", "creationDate", "folderId", "visible", "imagePath"};
            // Points come first in the select: a column both tables have is the point's at its first place
            // (getColumnIndex would give the folder's, the last).
            final List<String> names = Arrays.asList(cursor.getColumnNames());
            for (int i = 0; i < p.length; i++) {
                p[i] = names.indexOf(pointColumns[i]) >= 0 ? names.indexOf(pointColumns[i]) : CursorUtil.getColumnIndexOrThrow(cursor, pointColumns[i]);
            }
            final int[] f = new int[6];
            final String[] folderColumns = {"folderId", "title", "icon", "visible", "color", "colorName"};
            for (int i = 0; i < f.length; i++) {
                f[i] = names.lastIndexOf(folderColumns[i]);
            }
            final Map<PointEntity, List<FolderRow>> result = new LinkedHashMap<>();
            while (cursor.moveToNext()) {
                final PointEntity point = new PointEntity(cursor.getLong(p[0]), cursor.getDouble(p[1]), cursor.getDouble(p[2]),
                        cursor.getString(p[3]), cursor.getString(p[4]), cursor.getString(p[5]), cursor.getInt(p[6]), cursor.getString(p[7]),
                        new Date(cursor.getLong(p[8])), cursor.getLong(p[9]), cursor.getInt(p[10]) != 0,
                        cursor.isNull(p[11]) ? null : cursor.getString(p[11]));
                List<FolderRow> folders = result.get(point);
                if (folders == null) {
                    folders = new ArrayList<>();
                    result.put(point, folders);
                }
                if (!cursor.isNull(f[0])) {
                    folders.add(new FolderRow(cursor.getLong(f[0]), cursor.getString(f[1]), cursor.getString(f[2]),
                            cursor.getInt(f[3]) != 0, cursor.getInt(f[4]), cursor.getString(f[5])));
                }
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        statement.release();
    }
}
