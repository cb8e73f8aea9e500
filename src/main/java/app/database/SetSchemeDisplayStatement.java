/*
 * Provides the shared UPDATE that writes display for one schemes row. Placeholder 1 takes the 1 or
 * 0 flag and placeholder 2 takes the scheme id.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class SetSchemeDisplayStatement extends SharedSQLiteStatement {
   @Override
   protected String createQuery() {
      StringBuilder sql = new StringBuilder();
      sql.append("UPDATE schemes SET display =?  WHERE id =?");
      return sql.toString();
   }

   public SetSchemeDisplayStatement(RoomDatabase database) {
      super(database);
   }
}
