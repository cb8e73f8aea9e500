/*
 * Binds every Scheme field into an INSERT OR REPLACE on the schemes table. A row that conflicts
 * with an existing key replaces that row instead of aborting the insert.
 */
package app.database;

import entity.Scheme;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertSchemeStatement extends androidx.room.EntityInsertionAdapter {
   @Override
   protected String createQuery() {
      StringBuilder sql = new StringBuilder();
      sql.append("INSERT OR REPLACE INTO `schemes` (`id`,`title`,`image`,`water`,`display`,`pathToFile`,`fileVersion`,`north`,`south`,`west`,`east`,`sort`,`transparency`,`isUpdateAvailable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
      return sql.toString();
   }

   @Override
   protected void bind(SupportSQLiteStatement statement, Object item) {
      Scheme scheme = (Scheme) item;
      // Placeholder indices start at 1 and follow the column list in the SQL, so reordering either
      // side must be mirrored in the other.
      statement.bindString(1, scheme.id);
      statement.bindString(2, scheme.title);
      statement.bindString(3, scheme.image);
      statement.bindString(4, scheme.water);
      // Booleans are stored as 1 or 0, and the list callables read any nonzero value back as true.
      long flag;
      if (scheme.display) {
         flag = 1L;
      } else {
         flag = 0L;
      }

      statement.bindLong(5, flag);
      statement.bindString(6, scheme.pathToFile);
      statement.bindString(7, scheme.fileVersion);
      statement.bindDouble(8, scheme.north);
      statement.bindDouble(9, scheme.south);
      statement.bindDouble(10, scheme.west);
      statement.bindDouble(11, scheme.east);
      // sort is widened to long for bindLong, and transparency at index 13 is a float widened to
      // double.
      statement.bindLong(12, (long) scheme.sort);
      statement.bindDouble(13, scheme.transparency);
      if (scheme.isUpdateAvailable) {
         flag = 1L;
      } else {
         flag = 0L;
      }

      statement.bindLong(14, flag);
   }

   public InsertSchemeStatement(RoomDatabase database, int mode) {
      super(database);
   }
}
