package app.database;

import entity.Scheme;
import V1.x_2;
import a2.f_2;

public final class InsertSchemeStatement extends V1.j_2 {
   @Override
   public String b() {
      StringBuilder sql = new StringBuilder();
      // With INSERT OR REPLACE, a row that conflicts on a unique key is replaced, not rejected.
      // The fourteen placeholders follow the column list, and d binds them in that same order.
      sql.append("INSERT OR REPLACE INTO `schemes` (`id`,`title`,`image`,`water`,`display`,`pathToFile`,`fileVersion`,`north`,`south`,`west`,`east`,`sort`,`transparency`,`isUpdateAvailable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
      return sql.toString();
   }

   @Override
   public final void d(f_2 statement, Object item) {
      Scheme scheme = (Scheme) item;
      statement.j(1, scheme.id);
      statement.j(2, scheme.title);
      statement.j(3, scheme.image);
      statement.j(4, scheme.water);
      long flag;
      // Booleans are written as 1 or 0 so that display=1 filters and != 0 reads agree.
      if (scheme.display) {
         flag = 1L;
      } else {
         flag = 0L;
      }

      statement.w(5, flag);
      statement.j(6, scheme.pathToFile);
      statement.j(7, scheme.fileVersion);
      statement.o(8, scheme.north);
      statement.o(9, scheme.south);
      statement.o(10, scheme.west);
      statement.o(11, scheme.east);
      statement.w(12, (long) scheme.sort);
      statement.o(13, scheme.transparency);
      if (scheme.isUpdateAvailable) {
         flag = 1L;
      } else {
         flag = 0L;
      }

      statement.w(14, flag);
   }

   public InsertSchemeStatement(x_2 database, int mode) {
      super(database, mode);
   }
}
