package app.database;

import V1.D_2;
import V1.x_2;
import a2.f_2;

import java.util.concurrent.Callable;

public final class SetSchemeFileVersionCallable implements Callable<Integer> {
   public final SchemeDaoImpl dao;
   public final String fileVersion;
   public final String schemeId;

   /**
    * Arguments arrive as (fileVersion, schemeId); setSchemeFileVersion passes them in this order,
    * the reverse of its own parameters.
    */
   public SetSchemeFileVersionCallable(SchemeDaoImpl dao, String fileVersion, String schemeId) {
      this.dao = dao;
      this.fileVersion = fileVersion;
      this.schemeId = schemeId;
   }

   @Override
   public Integer call() throws Exception {
      D_2 sharedStatement = dao.setSchemeFileVersionStatement;
      x_2 database = dao.database;
      f_2 statement = sharedStatement.a();
      // Version goes to placeholder 1 and the id to 2, matching UPDATE schemes SET fileVersion =?
      // WHERE id =?.
      statement.j(1, fileVersion);
      statement.j(2, schemeId);

      Integer result;
      try {
         database.c();

         try {
            result = statement.l();
            database.n();
         } finally {
            database.j();
         }
      } finally {
         sharedStatement.c(statement);
      }

      return result;
   }
}
