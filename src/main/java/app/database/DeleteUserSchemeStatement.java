package app.database;

import V1.D_2;
import V1.x_2;

public final class DeleteUserSchemeStatement extends D_2 {
   @Override
   public String b() {
      StringBuilder sql = new StringBuilder();
      // The single placeholder is the userSchemes id, bound as a long by deleteUserScheme.
      sql.append("DELETE FROM userSchemes WHERE id=?");
      return sql.toString();
   }

   public DeleteUserSchemeStatement(x_2 database) {
      super(database);
   }
}
