package app.database;

import V1.D_2;
import V1.x_2;

public final class SetSchemeUpdateAvailableStatement extends D_2 {
   @Override
   public String b() {
      StringBuilder sql = new StringBuilder();
      // Placeholder 1 is the flag as 1 or 0, and 2 is the scheme id.
      sql.append("UPDATE schemes SET isUpdateAvailable =? WHERE id =?");
      return sql.toString();
   }

   public SetSchemeUpdateAvailableStatement(x_2 database) {
      super(database);
   }
}
