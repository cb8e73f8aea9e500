/*
 * Runs the DAO's Room query and collects column 0 of every row as a String list, which is empty
 * when no rows match. The cursor is closed after each call, but the statement is released only in
 * finalize, so call can run more than once on the same statement.
 */
package app.database;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StringListQuery implements Callable {
   public final SchemeDaoImpl dao;
   public final RoomSQLiteQuery statement;

   public StringListQuery(SchemeDaoImpl dao, RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public final void finalize() {
      this.statement.release();
   }

   @Override
   public final Object call() {
      Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);

      List list;
      try {
         // The list is presized to the cursor's row count, so filling it does not regrow it.
         ArrayList _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
         }

         list = _result;
      } finally {
         _cursor.close();
      }

      return list;
   }
}
