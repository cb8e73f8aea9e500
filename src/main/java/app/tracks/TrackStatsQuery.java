/*
 * Reads the first row of a statistics query into a TrackStatsView, or returns null when there is
 * no row. Columns are looked up by name and no transaction is opened. The cursor is closed on each
 * call, and _statement is released in finalize.
 */
package app.tracks;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackStatsQuery implements Callable<TrackStatsView> {
  public final TracksDaoImpl tracksDaoImpl;
  public final RoomSQLiteQuery _statement;

  public TrackStatsQuery(TracksDaoImpl tracksDaoImpl, RoomSQLiteQuery _statement) {
    this.tracksDaoImpl = tracksDaoImpl;
    this._statement = _statement;
  }

  @Override
  public TrackStatsView call() {
    Cursor _cursor;
    _cursor = DBUtil.query(tracksDaoImpl.database, _statement, false, null);
    try {
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfTrackDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "track_duration");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "total_distance");
      final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_speed");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed");
      final TrackStatsView _result;
      // Only the first row is read; a query returning rows for several tracks yields the stats of
      // whichever row comes first.
      if(_cursor.moveToFirst()) {
        final long _tmpTrackId;
        _tmpTrackId = _cursor.getLong(_cursorIndexOfTrackId);
        final long _tmpTrackDuration;
        _tmpTrackDuration = _cursor.getLong(_cursorIndexOfTrackDuration);
        final float _tmpTotalDistance;
        // The three measures are read as float, so the cursor's values are narrowed to single
        // precision.
        _tmpTotalDistance = _cursor.getFloat(_cursorIndexOfTotalDistance);
        final float _tmpAvgSpeed;
        _tmpAvgSpeed = _cursor.getFloat(_cursorIndexOfAvgSpeed);
        final float _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getFloat(_cursorIndexOfMaxSpeed);
        _result = new TrackStatsView(_tmpTrackId,_tmpTrackDuration,_tmpTotalDistance,_tmpAvgSpeed,_tmpMaxSpeed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Tied to garbage collection, so the statement survives repeated call() invocations.
  @Override
  public final void finalize() {
    _statement.release();
  }
}
