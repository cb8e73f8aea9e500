/*
 * Provides the shared UPDATE of fileVersion for one schemes row. The version string binds at 1 and
 * the id at 2, and the execution returns the affected row count.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class SetSchemeFileVersionStatement extends SharedSQLiteStatement {
   @Override
   protected String createQuery() {
      StringBuilder sql = new StringBuilder();
      sql.append("UPDATE schemes SET fileVersion =?  WHERE id =?");
      return sql.toString();
   }

   public SetSchemeFileVersionStatement(RoomDatabase database) {
      super(database);
   }
}
