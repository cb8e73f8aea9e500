package app.tracks;

import android.database.Cursor;

import V1.B_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Returns the first track row with its points, or null when the query yields no rows.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FirstTrackQuery implements Callable<TrackWithPointsEntity> {
  public final TracksDaoImpl tracksDaoImpl;
  public final B_2 _statement;

  public FirstTrackQuery(TracksDaoImpl tracksDaoImpl, B_2 _statement) {
    this.tracksDaoImpl = tracksDaoImpl;
    this._statement = _statement;
  }

  @Override
  public TrackWithPointsEntity call() {
    Cursor _cursor;
    tracksDaoImpl.__DB.c();
    try {
      _cursor = X1.b.b(tracksDaoImpl.__DB, _statement, true);
      try {
        final int _cursorIndexOfId = X1.a_2.b(_cursor, "id");
        final int _cursorIndexOfCreationDate = X1.a_2.b(_cursor, "creationDate");
        final int _cursorIndexOfName = X1.a_2.b(_cursor, "name");
        final int _cursorIndexOfColor = X1.a_2.b(_cursor, "color");
        final int _cursorIndexOfVisible = X1.a_2.b(_cursor, "visible");
        final int _cursorIndexOfIsLive = X1.a_2.b(_cursor, "isLive");
        // Points are gathered for every returned row, though only the first row becomes the
        // result.
        final r.e_2<ArrayList<PointEntity>> _collectionPoints = new r.e_2<ArrayList<PointEntity>>();
        // Collect one empty point list per track id so the points can be loaded in one pass
        while (_cursor.moveToNext()) {
          final long _key;
          _key = _cursor.getLong(_cursorIndexOfId);
          if(_collectionPoints.a) { _collectionPoints.c(); }
          if (r.c_2.b(_collectionPoints.b, _collectionPoints.d, _key) < 0) {
            _collectionPoints.f(new ArrayList<PointEntity>(), _key);
          }
        }
        _cursor.moveToPosition(-1);
        // The map holds every id by now; the lookup below depends on it.
        tracksDaoImpl.__fetchRelationshipPointEntity(_collectionPoints);
        final TrackWithPointsEntity _result;
        if(_cursor.moveToFirst()) {
          final TrackEntity _tmpTrack;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final Date _tmpCreationDate;
          final long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
          // Epoch milliseconds: a stored 60000 becomes one minute after the epoch.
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
          final ArrayList<PointEntity> _tmpPointsCollection;
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          _tmpPointsCollection = _collectionPoints.d(null, _tmpKey);
          _result = new TrackWithPointsEntity(_tmpTrack,_tmpPointsCollection);
        } else {
          // An empty result gives null, and n() below still runs.
          _result = null;
        }
        tracksDaoImpl.__DB.n();
        return _result;
      } finally {
        _cursor.close();
        // p() runs at the end of every call(), after the cursor closes.
        _statement.p();
      }
    } finally {
      // Runs even when reading throws, pairing with c() above.
      tracksDaoImpl.__DB.j();
    }
  }
}
