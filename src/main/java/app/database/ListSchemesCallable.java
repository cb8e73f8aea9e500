/*
 * Turns each row of the cursor from its bound query into a Scheme and returns them as a list.
 * SchemeDaoImpl.queryAllSchemes passes it to Room's createFlow, which calls it again whenever the
 * schemes table changes. The query stays bound across those calls, and the cursor is closed after
 * each one.
 */
package app.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import entity.Scheme;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ListSchemesCallable implements Callable<List<Scheme>> {
   public final SchemeDaoImpl dao;
   public final RoomSQLiteQuery query;

   public ListSchemesCallable(SchemeDaoImpl dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public List<Scheme> call() throws Exception {
      Cursor cursor = DBUtil.query(dao.database, query, false, null);

      try {
         // Column positions are looked up by name once per call, not once per row.
         // getColumnIndexOrThrow throws if the result lacks any of these columns, so a renamed
         // column fails here before any row is read.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
         int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
         int waterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "water");
         int displayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display");
         int pathToFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pathToFile");
         int fileVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileVersion");
         int northIndex = CursorUtil.getColumnIndexOrThrow(cursor, "north");
         int southIndex = CursorUtil.getColumnIndexOrThrow(cursor, "south");
         int westIndex = CursorUtil.getColumnIndexOrThrow(cursor, "west");
         int eastIndex = CursorUtil.getColumnIndexOrThrow(cursor, "east");
         int sortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
         int transparencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transparency");
         int isUpdateAvailableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isUpdateAvailable");
         // The list is presized to the row count, so an empty table yields an empty list, not
         // null.
         ArrayList<Scheme> schemes = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            String id = cursor.getString(idIndex);
            String title = cursor.getString(titleIndex);
            String image = cursor.getString(imageIndex);
            String water = cursor.getString(waterIndex);
            boolean display;
            // Any nonzero stored value counts as displayed, which matches the 1 or 0 that the
            // insert binds.
            if (cursor.getInt(displayIndex) != 0) {
               display = true;
            } else {
               display = false;
            }

            // Arguments follow the Scheme constructor's order. isUpdateAvailable is decoded by the
            // same nonzero rule, and transparency is read back as a float.
            schemes.add(new Scheme(id, title, image, water, display, cursor.getString(pathToFileIndex), cursor.getString(fileVersionIndex), cursor.getDouble(northIndex), cursor.getDouble(southIndex), cursor.getDouble(westIndex), cursor.getDouble(eastIndex), cursor.getInt(sortIndex), cursor.getFloat(transparencyIndex), cursor.getInt(isUpdateAvailableIndex) != 0));
         }

         return schemes;
      } finally {
         cursor.close();
      }
   }

   // Releases the query once this callable is garbage-collected.
   @Override
   public final void finalize() {
      // Release cannot happen at the end of call, because createFlow may run call many times on
      // this same query.
      query.release();
   }
}
