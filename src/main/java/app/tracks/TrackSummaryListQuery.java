/*
 * Maps every row of a track query to a TrackEntity, without points, and returns them in cursor
 * order; no rows gives an empty list. No transaction is opened and the cursor is closed after each
 * call. _statement is released in finalize.
 */
package app.tracks;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackSummaryListQuery implements Callable<List<TrackEntity>> {
  public final TracksDaoImpl tracksDaoImpl;
  public final RoomSQLiteQuery _statement;

  public TrackSummaryListQuery(TracksDaoImpl tracksDaoImpl, RoomSQLiteQuery _statement) {
    this.tracksDaoImpl = tracksDaoImpl;
    this._statement = _statement;
  }

  @Override
  public List<TrackEntity> call() {
    Cursor _cursor;
    _cursor = DBUtil.query(tracksDaoImpl.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
      // Sized to the cursor's row count up front; with 4 rows the list holds exactly 4 entries
      // when returned.
      final List<TrackEntity> _result = new ArrayList<TrackEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Date _tmpCreationDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
        // creationDate is stored as a long of epoch milliseconds and wrapped in a Date.
        _tmpCreationDate = new Date(_tmp);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        final boolean _tmpVisible;
        // Booleans are stored as integers; any nonzero value reads as true.
        _tmpVisible = _cursor.getInt(_cursorIndexOfVisible) != 0;
        final boolean _tmpIsLive;
        _tmpIsLive = _cursor.getInt(_cursorIndexOfIsLive) != 0;
        _item = new TrackEntity(_tmpId,_tmpCreationDate,_tmpName,_tmpColor,_tmpVisible,_tmpIsLive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Runs only when the garbage collector reclaims the object, so the statement remains available
  // for every call until then.
  @Override
  public final void finalize() {
    _statement.release();
  }
}
