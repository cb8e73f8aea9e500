package app.tracks;

import android.database.Cursor;

import V1.B_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads all tracks with their points; no rows gives an empty list, not null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackListQuery implements Callable<List<TrackWithPointsEntity>> {
  public final TracksDaoImpl tracksDaoImpl;
  public final B_2 _statement;

  public TrackListQuery(TracksDaoImpl tracksDaoImpl, B_2 _statement) {
    this.tracksDaoImpl = tracksDaoImpl;
    this._statement = _statement;
  }

  @Override
  public List<TrackWithPointsEntity> call() {
    Cursor _cursor;
    // Paired with j() in the outer finally, which runs even when reading throws.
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
        // Rewinds before the first row; otherwise the second loop would read nothing.
        _cursor.moveToPosition(-1);
        // The map must hold every id first, because the loop below reads its lists back by id.
        tracksDaoImpl.__fetchRelationshipPointEntity(_collectionPoints);
        final List<TrackWithPointsEntity> _result = new ArrayList<TrackWithPointsEntity>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final TrackWithPointsEntity _item;
          final TrackEntity _tmpTrack;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final Date _tmpCreationDate;
          final long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
          // Stored as epoch milliseconds: 1000 becomes one second after the epoch.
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
          _item = new TrackWithPointsEntity(_tmpTrack,_tmpPointsCollection);
          _result.add(_item);
        }
        // Reached only when all rows were read; any throw skips it, but j() still runs.
        tracksDaoImpl.__DB.n();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      tracksDaoImpl.__DB.j();
    }
  }

  // p() runs only here, on finalization, so repeated call()s reuse one _statement.
  @Override
  public final void finalize() {
    _statement.p();
  }
}
