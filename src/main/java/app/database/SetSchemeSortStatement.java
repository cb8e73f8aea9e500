package app.database;

import V1.D_2;
import V1.x_2;

public final class SetSchemeSortStatement extends D_2 {
   @Override
   public String b() {
      StringBuilder sql = new StringBuilder();
      // Placeholder 1 takes the sort number and 2 the scheme id.
      sql.append("UPDATE schemes SET sort =? WHERE id =?");
      return sql.toString();
   }

   public SetSchemeSortStatement(x_2 database) {
      super(database);
   }
}
