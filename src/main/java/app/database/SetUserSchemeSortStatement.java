/*
 * Provides the shared UPDATE of sort on userSchemes. The new sort value binds at 1 and the row id
 * at 2.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class SetUserSchemeSortStatement extends SharedSQLiteStatement {
   @Override
   protected String createQuery() {
      StringBuilder sql = new StringBuilder();
      sql.append("UPDATE userSchemes SET sort =? WHERE id =?");
      return sql.toString();
   }

   public SetUserSchemeSortStatement(RoomDatabase database) {
      super(database);
   }
}
