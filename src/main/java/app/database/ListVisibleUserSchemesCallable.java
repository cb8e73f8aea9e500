/*
 * Builds the list of UserScheme rows for SchemeDaoImpl.queryDisplayedUserSchemes, whose query
 * keeps only display=1 rows. createFlow reruns call on each userSchemes change, and the query is
 * released only when this object is finalized.
 */
package app.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import entity.UserScheme;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ListVisibleUserSchemesCallable implements Callable<List<UserScheme>> {
   public final SchemeDaoImpl dao;
   public final RoomSQLiteQuery query;

   public ListVisibleUserSchemesCallable(SchemeDaoImpl dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public List<UserScheme> call() throws Exception {
      Cursor cursor = DBUtil.query(dao.database, query, false, null);

      try {
         // Only six columns are resolved, matching the UserScheme fields. A missing one makes
         // getColumnIndexOrThrow throw.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
         int displayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display");
         int pathToFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pathToFile");
         int sortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
         int transparencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transparency");
         ArrayList<UserScheme> userSchemes = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            // The id is read as a long here, unlike Scheme ids, which are strings.
            long id = cursor.getLong(idIndex);
            String title = cursor.getString(titleIndex);
            boolean display;
            if (cursor.getInt(displayIndex) != 0) {
               display = true;
            } else {
               display = false;
            }

            String pathToFile = cursor.getString(pathToFileIndex);
            int sort = cursor.getInt(sortIndex);
            float transparency = cursor.getFloat(transparencyIndex);
            // Field order must match the UserScheme constructor: id, title, display, pathToFile,
            // sort, transparency.
            userSchemes.add(new UserScheme(id, title, display, pathToFile, sort, transparency));
         }

         return userSchemes;
      } finally {
         cursor.close();
      }
   }

   // Releases the query once this callable is garbage-collected.
   @Override
   public final void finalize() {
      // Deferred to finalization because each Flow emission reuses this bound query.
      query.release();
   }
}
