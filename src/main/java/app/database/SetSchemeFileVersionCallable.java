/*
 * Updates fileVersion on the schemes row with schemeId inside a transaction, using the DAO's
 * shared statement, and returns how many rows changed.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class SetSchemeFileVersionCallable implements Callable<Integer> {
   public final SchemeDaoImpl dao;
   public final String fileVersion;
   public final String schemeId;

   public SetSchemeFileVersionCallable(SchemeDaoImpl dao, String fileVersion, String schemeId) {
      this.dao = dao;
      this.fileVersion = fileVersion;
      this.schemeId = schemeId;
   }

   @Override
   public Integer call() throws Exception {
      SharedSQLiteStatement sharedStatement = dao.setSchemeFileVersionStatement;
      RoomDatabase database = dao.database;
      SupportSQLiteStatement statement = sharedStatement.acquire();
      // fileVersion fills the SET placeholder and schemeId fills the WHERE placeholder, matching
      // the order in the statement's SQL.
      statement.bindString(1, fileVersion);
      statement.bindString(2, schemeId);

      Integer result;
      try {
         database.beginTransaction();

         try {
            result = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
      } finally {
         // The statement returns to the DAO whether the update commits or throws. The count is
         // returned only after both finally blocks have run.
         sharedStatement.release(statement);
      }

      return result;
   }
}
