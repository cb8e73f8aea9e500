package app.database;

import V1.D_2;
import V1.x_2;

public final class SetSchemeFileVersionStatement extends D_2 {
   @Override
   public String b() {
      StringBuilder sql = new StringBuilder();
      // Placeholder 1 is fileVersion and 2 the id; SetSchemeFileVersionCallable binds in that
      // order.
      sql.append("UPDATE schemes SET fileVersion =?  WHERE id =?");
      return sql.toString();
   }

   public SetSchemeFileVersionStatement(x_2 database) {
      super(database);
   }
}
