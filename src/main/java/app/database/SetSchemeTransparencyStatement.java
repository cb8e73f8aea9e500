/*
 * Provides the shared UPDATE of transparency on schemes. The value is bound as a double at 1 and
 * the scheme id at 2.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class SetSchemeTransparencyStatement extends SharedSQLiteStatement {
   @Override
   protected String createQuery() {
      StringBuilder sql = new StringBuilder();
      sql.append("UPDATE schemes SET transparency =? WHERE id =?");
      return sql.toString();
   }

   public SetSchemeTransparencyStatement(RoomDatabase database) {
      super(database);
   }
}
