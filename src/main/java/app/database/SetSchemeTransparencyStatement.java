package app.database;

import V1.D_2;
import V1.x_2;

public final class SetSchemeTransparencyStatement extends D_2 {
   @Override
   public String b() {
      StringBuilder sql = new StringBuilder();
      // Placeholder 1 takes transparency and 2 the scheme id, in that bind order.
      sql.append("UPDATE schemes SET transparency =? WHERE id =?");
      return sql.toString();
   }

   public SetSchemeTransparencyStatement(x_2 database) {
      super(database);
   }
}
