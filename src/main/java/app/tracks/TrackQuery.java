package app.tracks;

import V1.B_2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Loads a single track with its points; null when no row matches.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackQuery implements Callable<TrackWithPointsEntity> {
  public final TracksDaoImpl tracksDaoImpl;
  public final B_2 _statement;

  public TrackQuery(TracksDaoImpl tracksDaoImpl, B_2 _statement) {
    this.tracksDaoImpl = tracksDaoImpl;
    this._statement = _statement;
  }

  @Override
  public TrackWithPointsEntity call() {
    Cursor _cursor;
    // j() in the outer finally closes this pairing, whether reading succeeds or throws.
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
        // Points for every returned id are requested, though only the first row becomes the
        // result.
        tracksDaoImpl.__fetchRelationshipPointEntity(_collectionPoints);
        final TrackWithPointsEntity _result;
        // Rows beyond the first are ignored.
        if(_cursor.moveToFirst()) {
          final TrackEntity _tmpTrack;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final Date _tmpCreationDate;
          final long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
          // Epoch milliseconds: 86400000 becomes one day after the epoch.
          _tmpCreationDate = new Date(_tmp);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpColor;
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
          final boolean _tmpVisible;
          // Nonzero means true.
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
          _result = null;
        }
        // Reached for both a track and a null result; skipped only when something throws.
        tracksDaoImpl.__DB.n();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      tracksDaoImpl.__DB.j();
    }
  }

  // p() runs only on finalization, so _statement is reused by each call().
  @Override
  public final void finalize() {
    _statement.p();
  }
}
