/*
 * Runs a track query and returns every row as a track paired with its points, in cursor order,
 * inside one database transaction. call() first walks the cursor to give each distinct track id an
 * empty point list in a LongSparseArray, and hands that map to loadPointsForTracks. It then
 * rewinds and walks the rows again, building each TrackEntity and attaching the list found under
 * its id. A query with no rows returns an empty list, not null.
 */
package app.tracks;

import androidx.room.util.DBUtil;
import androidx.collection.LongSparseArray;
import androidx.room.util.CursorUtil;
import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Like the list query, except that _statement.release() ends every call() rather than waiting for
 * finalization.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackListFromStatementQuery implements Callable<List<TrackWithPointsEntity>> {
  public final TracksDaoImpl tracksDaoImpl;
  public final RoomSQLiteQuery _statement;

  public TrackListFromStatementQuery(TracksDaoImpl tracksDaoImpl, RoomSQLiteQuery _statement) {
    this.tracksDaoImpl = tracksDaoImpl;
    this._statement = _statement;
  }

  @Override
  public List<TrackWithPointsEntity> call() {
    Cursor _cursor;
    tracksDaoImpl.database.beginTransaction();
    try {
      _cursor = DBUtil.query(tracksDaoImpl.database, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
        final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
        final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
        // Keyed by track id; the containsKey check means rows repeating an id share one list, so
        // two rows with id 7 both end up pointing at the same ArrayList.
        final LongSparseArray<ArrayList<TrackPointEntity>> _collectionPoints = new LongSparseArray<ArrayList<TrackPointEntity>>();
        // Collect one empty point list per track id so the points can be loaded in one pass
        while (_cursor.moveToNext()) {
          final long _key;
          _key = _cursor.getLong(_cursorIndexOfId);
          if (!_collectionPoints.containsKey(_key)) {
            _collectionPoints.put(_key, new ArrayList<TrackPointEntity>());
          }
        }
        _cursor.moveToPosition(-1);
        tracksDaoImpl.loadPointsForTracks(_collectionPoints);
        // Capacity is the row count, so for 5 rows the list never has to grow while filling.
        final List<TrackWithPointsEntity> _result = new ArrayList<TrackWithPointsEntity>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final TrackWithPointsEntity _item;
          final TrackEntity _tmpTrack;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final Date _tmpCreationDate;
          final long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
          // The stored value is taken as milliseconds since the epoch, so 1000 becomes one second
          // after it.
          _tmpCreationDate = new Date(_tmp);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpColor;
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
          final boolean _tmpVisible;
          // Any nonzero integer counts as true, so 1 and 2 both give true and only 0 gives false.
          _tmpVisible = _cursor.getInt(_cursorIndexOfVisible) != 0;
          final boolean _tmpIsLive;
          _tmpIsLive = _cursor.getInt(_cursorIndexOfIsLive) != 0;
          _tmpTrack = new TrackEntity(_tmpId,_tmpCreationDate,_tmpName,_tmpColor,_tmpVisible,_tmpIsLive);
          final ArrayList<TrackPointEntity> _tmpPointsCollection;
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          _tmpPointsCollection = _collectionPoints.get(_tmpKey);
          _item = new TrackWithPointsEntity(_tmpTrack,_tmpPointsCollection);
          _result.add(_item);
        }
        // Marked successful only after both passes finish; an exception before this point leaves
        // the transaction unmarked, so endTransaction rolls it back.
        tracksDaoImpl.database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      tracksDaoImpl.database.endTransaction();
    }
  }
}
