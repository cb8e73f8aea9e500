/*
 * Runs a Room query through the DAO's database and returns the first column of the first row as an
 * Integer. An empty result gives 0, so a stored 0 and no row look the same to the caller. The
 * cursor is closed and the statement released in finally, even when the read throws.
 */
package app.database;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class FirstIntQuery implements Callable {
   public final SchemeDaoImpl dao;
   public final RoomSQLiteQuery statement;

   public FirstIntQuery(SchemeDaoImpl dao, RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public final Object call() {
      Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);

      try {
         return _cursor.moveToFirst() ? Integer.valueOf(_cursor.getInt(0)) : Integer.valueOf(0);
      } finally {
         _cursor.close();
         this.statement.release();
      }
   }
}
