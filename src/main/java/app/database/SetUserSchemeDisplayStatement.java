/*
 * Provides the shared UPDATE of display for one userSchemes row.
 * SchemeDaoImpl.setUserSchemeDisplay binds the 1 or 0 flag first, then the id.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class SetUserSchemeDisplayStatement extends SharedSQLiteStatement {
   @Override
   protected String createQuery() {
      StringBuilder sql = new StringBuilder();
      sql.append("UPDATE userSchemes SET display =?  WHERE id =?");
      return sql.toString();
   }

   public SetUserSchemeDisplayStatement(RoomDatabase database) {
      super(database);
   }
}
