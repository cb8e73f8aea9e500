package app.database;

import entity.UserScheme;
import V1.x_2;
import a2.f_2;

public final class InsertUserSchemeStatement extends V1.j_2 {
   @Override
   public String b() {
      StringBuilder sql = new StringBuilder();
      // nullif(?, 0) turns an id of 0 into NULL, so 0 means no id yet. Any other id may replace
      // the existing row with that id.
      sql.append("INSERT OR REPLACE INTO `userSchemes` (`id`,`title`,`display`,`pathToFile`,`sort`,`transparency`) VALUES (nullif(?, 0),?,?,?,?,?)");
      return sql.toString();
   }

   @Override
   public final void d(f_2 statement, Object item) {
      UserScheme userScheme = (UserScheme) item;
      statement.w(1, userScheme.id);
      statement.j(2, userScheme.title);
      long flag;
      if (userScheme.display) {
         flag = 1L;
      } else {
         flag = 0L;
      }

      statement.w(3, flag);
      statement.j(4, userScheme.pathToFile);
      statement.w(5, (long) userScheme.sort);
      statement.o(6, userScheme.transparency);
   }

   public InsertUserSchemeStatement(x_2 database, int mode) {
      super(database, mode);
   }
}
