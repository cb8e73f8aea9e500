/*
 * Maps every row of the DAO's Room query into a UserScheme and returns them as a list, which is
 * empty when nothing matches. Its columns are those of the userSchemes table created by
 * SchemeSortMigration. The cursor is closed in finally after each call, but the statement is
 * released only when this object is finalized, so repeated calls reuse it.
 */
package app.database;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import entity.UserScheme;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserSchemeListQuery implements Callable {
   public final SchemeDaoImpl dao;
   public final RoomSQLiteQuery statement;

   public UserSchemeListQuery(SchemeDaoImpl dao, RoomSQLiteQuery statement) {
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
         // Indexes are looked up by name once, before the loop, so each row is read only by
         // position.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
         int _cursorIndexOfPathToFile = CursorUtil.getColumnIndexOrThrow(_cursor, "pathToFile");
         int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
         int _cursorIndexOfTransparency = CursorUtil.getColumnIndexOrThrow(_cursor, "transparency");
         // The list is presized to the row count, so a cursor of 5 rows fills it without
         // regrowing.
         ArrayList _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            boolean _tmpDisplay;
            // Any nonzero display value reads as true.
            _tmpDisplay = _cursor.getInt(_cursorIndexOfDisplay) != 0;
            String _tmpPathToFile;
            _tmpPathToFile = _cursor.getString(_cursorIndexOfPathToFile);
            int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            float _tmpTransparency;
            _tmpTransparency = _cursor.getFloat(_cursorIndexOfTransparency);
            UserScheme _item = new UserScheme(_tmpId, _tmpTitle, _tmpDisplay, _tmpPathToFile, _tmpSort, _tmpTransparency);
            _result.add(_item);
         }

         list = _result;
      } finally {
         _cursor.close();
      }

      return list;
   }
}
