package app.database;

import V1.D_2;
import V1.x_2;

public final class SetUserSchemeSortStatement extends D_2 {
   @Override
   public String b() {
      StringBuilder sql = new StringBuilder();
      // Placeholder 1 takes the new sort and 2 the userSchemes id.
      sql.append("UPDATE userSchemes SET sort =? WHERE id =?");
      return sql.toString();
   }

   public SetUserSchemeSortStatement(x_2 database) {
      super(database);
   }
}
