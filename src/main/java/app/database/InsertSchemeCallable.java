/*
 * Runs one Scheme insert inside its own transaction and returns the row id that the insertion
 * adapter reports. SchemeDaoImpl.insertScheme hands this object to Room's coroutine executor.
 */
package app.database;

import entity.Scheme;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class InsertSchemeCallable implements Callable<Long> {
   public final SchemeDaoImpl dao;
   public final Scheme scheme;

   public InsertSchemeCallable(SchemeDaoImpl dao, Scheme scheme) {
      this.dao = dao;
      this.scheme = scheme;
   }

   @Override
   public Long call() throws Exception {
      RoomDatabase database = dao.database;
      database.beginTransaction();

      try {
         long insertedId = dao.insertSchemeAdapter.insertAndReturnId(scheme);
         // Marking success before endTransaction runs in the finally is what commits the insert.
         // If insertAndReturnId throws, this step is skipped and the insert rolls back.
         database.setTransactionSuccessful();
         Long result = insertedId;
         return result;
      } finally {
         database.endTransaction();
      }
   }
}
