package app.database;

import V1.D_2;
import V1.x_2;

public final class SetSchemeDisplayStatement extends D_2 {
   @Override
   public String b() {
      StringBuilder sql = new StringBuilder();
      // Placeholder 1 is display as 1 or 0, and 2 is the scheme id.
      sql.append("UPDATE schemes SET display =?  WHERE id =?");
      return sql.toString();
   }

   public SetSchemeDisplayStatement(x_2 database) {
      super(database);
   }
}
