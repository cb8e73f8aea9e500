package app.database;

import V1.D_2;
import V1.x_2;

public final class DeleteSchemeStatement extends D_2 {
   @Override
   public String b() {
      StringBuilder sql = new StringBuilder();
      // Removes only the row whose id matches the single bound placeholder.
      sql.append("DELETE FROM schemes WHERE id=?");
      return sql.toString();
   }

   public DeleteSchemeStatement(x_2 database) {
      super(database);
   }
}
