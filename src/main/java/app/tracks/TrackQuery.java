/*
 * Runs a track query and returns its first row as a track with its points, or null when the query
 * returns no rows. Inside one transaction, call() makes an empty point list for each distinct id
 * and passes them to loadPointsForTracks. It then builds the track from the first row and attaches
 * the list stored under its id. Each call closes its cursor, while _statement stays open across
 * calls and is released in finalize.
 */
package app.tracks;

import androidx.room.util.DBUtil;
import androidx.collection.LongSparseArray;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackQuery implements Callable<TrackWithPointsEntity> {
  public final TracksDaoImpl tracksDaoImpl;
  public final RoomSQLiteQuery _statement;

  public TrackQuery(TracksDaoImpl tracksDaoImpl, RoomSQLiteQuery _statement) {
    this.tracksDaoImpl = tracksDaoImpl;
    this._statement = _statement;
  }

  @Override
  public TrackWithPointsEntity call() {
    Cursor _cursor;
    // Opened before the query so the track row and the points loaded for it come from one
    // consistent read; the outer finally always ends it, even if the query or a column lookup
    // throws.
    tracksDaoImpl.database.beginTransaction();
    try {
      _cursor = DBUtil.query(tracksDaoImpl.database, _statement, true, null);
      try {
        // Each lookup throws if the cursor lacks that column, so a query missing, say, isLive
        // fails here before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
        final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
        final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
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
        final TrackWithPointsEntity _result;
        // moveToFirst returns false for an empty cursor, which is how the null result arises; rows
        // beyond the first are ignored.
        if(_cursor.moveToFirst()) {
          final TrackEntity _tmpTrack;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final Date _tmpCreationDate;
          final long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
          _tmpCreationDate = new Date(_tmp);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpColor;
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
          final boolean _tmpVisible;
          _tmpVisible = _cursor.getInt(_cursorIndexOfVisible) != 0;
          final boolean _tmpIsLive;
          _tmpIsLive = _cursor.getInt(_cursorIndexOfIsLive) != 0;
          _tmpTrack = new TrackEntity(_tmpId,_tmpCreationDate,_tmpName,_tmpColor,_tmpVisible,_tmpIsLive);
          final ArrayList<TrackPointEntity> _tmpPointsCollection;
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          _tmpPointsCollection = _collectionPoints.get(_tmpKey);
          _result = new TrackWithPointsEntity(_tmpTrack,_tmpPointsCollection);
        } else {
          _result = null;
        }
        tracksDaoImpl.database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      tracksDaoImpl.database.endTransaction();
    }
  }

  // Releases _statement when the garbage collector reclaims this object, rather than after each
  // call.
  @Override
  public final void finalize() {
    _statement.release();
  }
}
