/*
 * Provides the shared UPDATE of transparency on userSchemes. The value is bound as a double at 1
 * and the row id at 2.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class SetUserSchemeTransparencyStatement extends SharedSQLiteStatement {
   @Override
   protected String createQuery() {
      StringBuilder sql = new StringBuilder();
      sql.append("UPDATE userSchemes SET transparency =? WHERE id =?");
      return sql.toString();
   }

   public SetUserSchemeTransparencyStatement(RoomDatabase database) {
      super(database);
   }
}
