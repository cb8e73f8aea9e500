/*
 * Reads one row of four numbers from a query and wraps them in a TrackStore.TrackBounds, returning
 * null when the query yields no row. No transaction is opened, and the cursor is closed and
 * _statement released at the end of each call.
 */
package app.tracks;

import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackBoundsQuery implements Callable<TrackStore.TrackBounds> {
  public final TracksDaoImpl tracksDaoImpl;
  public final RoomSQLiteQuery _statement;

  public TrackBoundsQuery(TracksDaoImpl tracksDaoImpl, RoomSQLiteQuery _statement) {
    this.tracksDaoImpl = tracksDaoImpl;
    this._statement = _statement;
  }

  @Override
  public TrackStore.TrackBounds call() {
    Cursor _cursor;
    _cursor = DBUtil.query(tracksDaoImpl.database, _statement, false, null);
    try {
      final TrackStore.TrackBounds _result;
      if (_cursor.moveToFirst()) {
        final double _tmpMaxLatitude;
        // Columns are read by position, 0 to 3, as max latitude, min latitude, max longitude and
        // min longitude, so the query's select list has to keep that order.
        _tmpMaxLatitude = _cursor.getDouble(0);
        final double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(1);
        final double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(2);
        final double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(3);
        // The constructor takes max longitude first, then max latitude, min latitude and min
        // longitude, which is not the column order.
        _result = new TrackStore.TrackBounds(_tmpMaxLongitude,_tmpMaxLatitude,_tmpMinLatitude,_tmpMinLongitude);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
