package app.database;

import V1.B_2;
import entity.Scheme;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Same mapping as ListSchemesCallable, used with the display=1 query from queryDisplayedSchemes.
 */
public final class ListVisibleSchemesCallable implements Callable<List<Scheme>> {
   public final SchemeDaoImpl dao;
   public final B_2 query;

   public ListVisibleSchemesCallable(SchemeDaoImpl dao, B_2 query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public List<Scheme> call() throws Exception {
      Cursor cursor = X1.b.b(dao.database, query, false);

      try {
         int idIndex = X1.a_2.b(cursor, "id");
         int titleIndex = X1.a_2.b(cursor, "title");
         int imageIndex = X1.a_2.b(cursor, "image");
         int waterIndex = X1.a_2.b(cursor, "water");
         int displayIndex = X1.a_2.b(cursor, "display");
         int pathToFileIndex = X1.a_2.b(cursor, "pathToFile");
         int fileVersionIndex = X1.a_2.b(cursor, "fileVersion");
         int northIndex = X1.a_2.b(cursor, "north");
         int southIndex = X1.a_2.b(cursor, "south");
         int westIndex = X1.a_2.b(cursor, "west");
         int eastIndex = X1.a_2.b(cursor, "east");
         int sortIndex = X1.a_2.b(cursor, "sort");
         int transparencyIndex = X1.a_2.b(cursor, "transparency");
         int isUpdateAvailableIndex = X1.a_2.b(cursor, "isUpdateAvailable");
         // The list is presized from getCount; no rows gives an empty list.
         ArrayList<Scheme> schemes = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            String id = cursor.getString(idIndex);
            String title = cursor.getString(titleIndex);
            String image = cursor.getString(imageIndex);
            String water = cursor.getString(waterIndex);
            boolean display;
            // Every row passing the display=1 filter yields true here.
            if (cursor.getInt(displayIndex) != 0) {
               display = true;
            } else {
               display = false;
            }

            // Argument order must match the Scheme constructor. The bounds are read as doubles,
            // sort as an int and transparency as a float.
            schemes.add(new Scheme(id, title, image, water, display, cursor.getString(pathToFileIndex), cursor.getString(fileVersionIndex), cursor.getDouble(northIndex), cursor.getDouble(southIndex), cursor.getDouble(westIndex), cursor.getDouble(eastIndex), cursor.getInt(sortIndex), cursor.getFloat(transparencyIndex), cursor.getInt(isUpdateAvailableIndex) != 0));
         }

         return schemes;
      } finally {
         // The cursor is closed on every path. The query is left for finalize, so call can run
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
