package app.database;

import entity.UserScheme;
import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Same shape as InsertSchemeCallable, but it calls f and returns Unit.INSTANCE, so no inserted id reaches
 * the caller.
 */
public final class InsertUserSchemeCallable implements Callable<Unit> {
   public final SchemeDaoImpl dao;
   public final UserScheme userScheme;

   public InsertUserSchemeCallable(SchemeDaoImpl dao, UserScheme userScheme) {
      this.dao = dao;
      this.userScheme = userScheme;
   }

   @Override
   public Unit call() throws Exception {
      RoomDatabase database = dao.database;
      database.beginTransaction();

      try {
         dao.insertUserSchemeAdapter.insert(userScheme);
         database.setTransactionSuccessful();
         Unit result = Unit.INSTANCE;
         return result;
      } finally {
         database.endTransaction();
      }
   }
}
