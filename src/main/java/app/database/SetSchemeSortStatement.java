/*
 * Provides the shared UPDATE of sort on schemes. SchemeDaoImpl.setSchemeSort binds the new number
 * at 1 and the scheme id at 2.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class SetSchemeSortStatement extends SharedSQLiteStatement {
   @Override
   protected String createQuery() {
      StringBuilder sql = new StringBuilder();
      sql.append("UPDATE schemes SET sort =? WHERE id =?");
      return sql.toString();
   }

   public SetSchemeSortStatement(RoomDatabase database) {
      super(database);
   }
}
