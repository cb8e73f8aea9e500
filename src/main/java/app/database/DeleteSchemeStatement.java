/*
 * Holds the reusable SQL that deletes the schemes row whose id fills the single placeholder. Room
 * compiles it once and lends it out through acquire and release.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteSchemeStatement extends SharedSQLiteStatement {
   @Override
   protected String createQuery() {
      StringBuilder sql = new StringBuilder();
      sql.append("DELETE FROM schemes WHERE id=?");
      return sql.toString();
   }

   public DeleteSchemeStatement(RoomDatabase database) {
      super(database);
   }
}
