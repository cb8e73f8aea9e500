/*
 * Provides the shared UPDATE of isUpdateAvailable on schemes. The flag binds as 1 or 0 at
 * placeholder 1 and the id at 2.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class SetSchemeUpdateAvailableStatement extends SharedSQLiteStatement {
   @Override
   protected String createQuery() {
      StringBuilder sql = new StringBuilder();
      sql.append("UPDATE schemes SET isUpdateAvailable =? WHERE id =?");
      return sql.toString();
   }

   public SetSchemeUpdateAvailableStatement(RoomDatabase database) {
      super(database);
   }
}
