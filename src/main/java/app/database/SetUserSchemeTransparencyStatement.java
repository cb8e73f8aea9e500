package app.database;

import V1.D_2;
import V1.x_2;

public final class SetUserSchemeTransparencyStatement extends D_2 {
   @Override
   public String b() {
      StringBuilder sql = new StringBuilder();
      // Placeholder 1 takes transparency and 2 the id; callers bind in that order.
      sql.append("UPDATE userSchemes SET transparency =? WHERE id =?");
      return sql.toString();
   }

   public SetUserSchemeTransparencyStatement(x_2 database) {
      super(database);
   }
}
