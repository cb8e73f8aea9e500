/*
 * Writes a UserScheme into userSchemes with INSERT OR REPLACE, binding its six fields in column
 * order. InsertUserSchemeCallable uses it through insert, so the new row id is never read.
 */
package app.database;

import entity.UserScheme;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertUserSchemeStatement extends androidx.room.EntityInsertionAdapter {
   @Override
   protected String createQuery() {
      StringBuilder sql = new StringBuilder();
      // nullif(?, 0) makes an id of 0 reach the table as NULL. Any other id, say 5, is written as
      // 5 and replaces a conflicting row.
      sql.append("INSERT OR REPLACE INTO `userSchemes` (`id`,`title`,`display`,`pathToFile`,`sort`,`transparency`) VALUES (nullif(?, 0),?,?,?,?,?)");
      return sql.toString();
   }

   @Override
   protected void bind(SupportSQLiteStatement statement, Object item) {
      UserScheme userScheme = (UserScheme) item;
      statement.bindLong(1, userScheme.id);
      statement.bindString(2, userScheme.title);
      long flag;
      if (userScheme.display) {
         flag = 1L;
      } else {
         flag = 0L;
      }

      statement.bindLong(3, flag);
      statement.bindString(4, userScheme.pathToFile);
      statement.bindLong(5, (long) userScheme.sort);
      statement.bindDouble(6, userScheme.transparency);
   }

   public InsertUserSchemeStatement(RoomDatabase database, int mode) {
      super(database);
   }
}
