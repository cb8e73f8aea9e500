package app.database;

import V1.B_2;
import entity.UserScheme;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps rows of the held query to UserScheme, finding each column by name.
 */
public final class ListVisibleUserSchemesCallable implements Callable<List<UserScheme>> {
   public final SchemeDaoImpl dao;
   public final B_2 query;

   public ListVisibleUserSchemesCallable(SchemeDaoImpl dao, B_2 query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public List<UserScheme> call() throws Exception {
      Cursor cursor = X1.b.b(dao.database, query, false);

      try {
         int idIndex = X1.a_2.b(cursor, "id");
         int titleIndex = X1.a_2.b(cursor, "title");
         int displayIndex = X1.a_2.b(cursor, "display");
         int pathToFileIndex = X1.a_2.b(cursor, "pathToFile");
         int sortIndex = X1.a_2.b(cursor, "sort");
         int transparencyIndex = X1.a_2.b(cursor, "transparency");
         ArrayList<UserScheme> userSchemes = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            // id is read as a long, matching the w binding in InsertUserSchemeStatement and
            // deleteUserScheme.
            long id = cursor.getLong(idIndex);
            String title = cursor.getString(titleIndex);
            boolean display;
            // Always true for rows that pass the display=1 filter.
            if (cursor.getInt(displayIndex) != 0) {
               display = true;
            } else {
               display = false;
            }

            String pathToFile = cursor.getString(pathToFileIndex);
            int sort = cursor.getInt(sortIndex);
            float transparency = cursor.getFloat(transparencyIndex);
            userSchemes.add(new UserScheme(id, title, display, pathToFile, sort, transparency));
         }

         return userSchemes;
      } finally {
         // The cursor is closed on every path. The query is left for finalize, so call may run
         // again.
         cursor.close();
      }
   }

   // Releases the query once this callable is garbage-collected.
   @Override
   public final void finalize() {
      query.p();
   }
}
