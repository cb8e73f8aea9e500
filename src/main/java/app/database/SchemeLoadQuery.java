/*
 * Loads at most one Scheme: it runs the DAO's Room query, maps the first row's fourteen named
 * columns into a Scheme and returns it, or returns null when the query yields no row. The columns
 * north to east come from SchemeMigrations.migration2To3, and sort, transparency and
 * isUpdateAvailable come from SchemeSortMigration, so the query needs both steps applied. The
 * cursor is closed and the statement released in finally, so an instance serves one call.
 */
package app.database;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import entity.Scheme;

import java.util.concurrent.Callable;

public final class SchemeLoadQuery implements Callable {
   public final SchemeDaoImpl dao;
   public final RoomSQLiteQuery statement;

   public SchemeLoadQuery(SchemeDaoImpl dao, RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public final Object call() {
      Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);

      Scheme scheme;
      try {
         // All indexes are resolved by name before any value is read, so a missing column fails
         // here rather than mid-row, and column order in the SELECT does not matter.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
         int _cursorIndexOfWater = CursorUtil.getColumnIndexOrThrow(_cursor, "water");
         int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
         int _cursorIndexOfPathToFile = CursorUtil.getColumnIndexOrThrow(_cursor, "pathToFile");
         int _cursorIndexOfFileVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "fileVersion");
         int _cursorIndexOfNorth = CursorUtil.getColumnIndexOrThrow(_cursor, "north");
         int _cursorIndexOfSouth = CursorUtil.getColumnIndexOrThrow(_cursor, "south");
         int _cursorIndexOfWest = CursorUtil.getColumnIndexOrThrow(_cursor, "west");
         int _cursorIndexOfEast = CursorUtil.getColumnIndexOrThrow(_cursor, "east");
         int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
         int _cursorIndexOfTransparency = CursorUtil.getColumnIndexOrThrow(_cursor, "transparency");
         int _cursorIndexOfIsUpdateAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdateAvailable");
         Scheme _result;
         // Only the first row is read; any further rows are ignored.
         if (_cursor.moveToFirst()) {
            String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            String _tmpWater;
            _tmpWater = _cursor.getString(_cursorIndexOfWater);
            boolean _tmpDisplay;
            // Integer flags become booleans by testing against zero: a stored 1 or 2 gives true,
            // and 0 gives false.
            _tmpDisplay = _cursor.getInt(_cursorIndexOfDisplay) != 0;
            String _tmpPathToFile;
            _tmpPathToFile = _cursor.getString(_cursorIndexOfPathToFile);
            String _tmpFileVersion;
            _tmpFileVersion = _cursor.getString(_cursorIndexOfFileVersion);
            double _tmpNorth;
            _tmpNorth = _cursor.getDouble(_cursorIndexOfNorth);
            double _tmpSouth;
            _tmpSouth = _cursor.getDouble(_cursorIndexOfSouth);
            double _tmpWest;
            _tmpWest = _cursor.getDouble(_cursorIndexOfWest);
            double _tmpEast;
            _tmpEast = _cursor.getDouble(_cursorIndexOfEast);
            int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            float _tmpTransparency;
            _tmpTransparency = _cursor.getFloat(_cursorIndexOfTransparency);
            boolean _tmpIsUpdateAvailable;
            _tmpIsUpdateAvailable = _cursor.getInt(_cursorIndexOfIsUpdateAvailable) != 0;
            // Arguments are positional and must follow the Scheme constructor's order; swapping
            // two doubles such as west and east would still compile but mix up the bounds.
            _result = new Scheme(_tmpId, _tmpTitle, _tmpImage, _tmpWater, _tmpDisplay, _tmpPathToFile, _tmpFileVersion, _tmpNorth, _tmpSouth, _tmpWest, _tmpEast, _tmpSort, _tmpTransparency, _tmpIsUpdateAvailable);
         } else {
            _result = null;
         }

         // The result is copied out so it can be returned after finally has closed the cursor.
         scheme = _result;
      } finally {
         _cursor.close();
         this.statement.release();
      }

      return scheme;
   }
}
