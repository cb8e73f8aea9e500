package app.database;

import entity.Scheme;
import V1.x_2;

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
      x_2 database = dao.database;
      // c runs before the try, so j is skipped if c throws. n runs only after g returns.
      database.c();

      try {
         long insertedId = dao.insertSchemeAdapter.g(scheme);
         database.n();
         Long result = insertedId;
         return result;
      } finally {
         database.j();
      }
   }
}
