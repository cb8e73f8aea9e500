package app.database;

import V1.D_2;
import V1.x_2;

public final class SetUserSchemeDisplayStatement extends D_2 {
   @Override
   public String b() {
      StringBuilder sql = new StringBuilder();
      // Placeholder 1 is display and 2 is the id; callers bind in that order.
      sql.append("UPDATE userSchemes SET display =?  WHERE id =?");
      return sql.toString();
   }

   public SetUserSchemeDisplayStatement(x_2 database) {
      super(database);
   }
}
