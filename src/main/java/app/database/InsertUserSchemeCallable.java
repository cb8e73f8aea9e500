package app.database;

import entity.UserScheme;
import V1.x_2;
import v6.w_2;

import java.util.concurrent.Callable;

/**
 * Same shape as InsertSchemeCallable, but it calls f and returns w_2.a, so no inserted id reaches
 * the caller.
 */
public final class InsertUserSchemeCallable implements Callable<w_2> {
   public final SchemeDaoImpl dao;
   public final UserScheme userScheme;

   public InsertUserSchemeCallable(SchemeDaoImpl dao, UserScheme userScheme) {
      this.dao = dao;
      this.userScheme = userScheme;
   }

   @Override
   public w_2 call() throws Exception {
      x_2 database = dao.database;
      database.c();

      try {
         dao.insertUserSchemeAdapter.f(userScheme);
         database.n();
         w_2 result = w_2.a;
         return result;
      } finally {
         database.j();
      }
   }
}
