/*
 * Supplies the shared delete for userSchemes by id. SchemeDaoImpl.deleteUserScheme binds a long id
 * to the one placeholder and returns the number of rows removed.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteUserSchemeStatement extends SharedSQLiteStatement {
   @Override
   protected String createQuery() {
      StringBuilder sql = new StringBuilder();
      sql.append("DELETE FROM userSchemes WHERE id=?");
      return sql.toString();
   }

   public DeleteUserSchemeStatement(RoomDatabase database) {
      super(database);
   }
}
