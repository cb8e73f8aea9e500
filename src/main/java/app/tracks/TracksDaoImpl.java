/*
 * Implements TrackStore over Room for the tracks and track_points tables. The constructor builds
 * the insert and update adapters and the shared statement wrappers once, and the Callables in this
 * package reach them through the public fields. Suspend writes pass such a Callable to
 * CoroutinesRoom.execute, except deleteAllTracks, which uses withTransaction; suspend reads bind a
 * RoomSQLiteQuery and hand it to a query object with a cancellation signal. The observe methods
 * return Flows that re-run their query when a listed table changes. Two overrides query
 * synchronously on the calling thread, and loadPointsForTracks fills caller-owned point lists in
 * batches.
 */
package app.tracks;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.collection.LongSparseArray;
import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.StringUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.converters.DateConverter;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;
import java.util.Date;
import java.util.concurrent.Callable;


import kotlin.Unit;

/**
 * Each write runs between db.beginTransaction() and db.endTransaction(). n() is reached only if the write returns without
 * throwing, and j() runs in every case.
 */
public final class TracksDaoImpl implements TrackStore {
    /**
     * The one database that every adapter, statement and callable here runs against. Callables
     * read it through this public field to open their transactions.
     */
    public final RoomDatabase database;
    /**
     * OR REPLACE point insert, used for batch inserts: a conflicting row is replaced rather than
     * raising an error.
     */
    public final EntityInsertionAdapter pointInsertReplace;
    /**
     * OR ABORT point insert, used for single points: a conflict aborts the statement and throws.
     */
    public final EntityInsertionAdapter pointInsertAbort;
    /**
     * OR ABORT insert into tracks, used by insertTrack.
     */
    public final EntityInsertionAdapter trackInsert;
    /**
     * Update of a whole track row matched by its id, used by updateTrack.
     */
    public final EntityDeletionOrUpdateAdapter trackUpdate;

    /**
     * Shared statement wrappers, one per fixed write. Callables borrow them with acquire() and
     * must hand them back with release().
     */
    public final DeleteTrackStatement deleteTrackStatement;
    public final DeleteAllTracksStatement deleteAllTracksStatement;
    public final DeleteAllPointsStatement deleteAllPointsStatement;
    public final DeletePointsByTrackStatement deletePointsByTrackStatement;
    public final UpdateVisibilityStatement updateVisibilityStatement;
    public final ClearLiveStatement clearLiveStatement;
    public final DateConverter converter;

    public TracksDaoImpl(RoomDatabase database) {
        super();
        converter = new DateConverter();
        this.database = database;
        pointInsertReplace = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns a bound pointId of 0 into NULL, while any other id is
                // inserted as given. The seven columns match bind indexes 1 to 7 below.
                return "INSERT OR REPLACE INTO `track_points` (`pointId`,`trackId`,`latitude`,`longitude`,`creationDate`,`speed`,`distanceFromLast`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object point) {
                TrackPointEntity trackPoint = (TrackPointEntity) point;
                statement.bindLong(1, trackPoint.pointId);
                statement.bindLong(2, trackPoint.trackId);
                statement.bindDouble(3, trackPoint.latitude);
                statement.bindDouble(4, trackPoint.longitude);
                converter.getClass();
                // creationDate is stored as the long that DateConverter.dateToTimestamp produces;
                // loadPointsForTracks reads it back with new Date(long).
                statement.bindLong(5, DateConverter.dateToTimestamp(trackPoint.creationDate));
                statement.bindDouble(6, trackPoint.speed);
                statement.bindDouble(7, trackPoint.distanceFromLast);
            }
        };

        // Same SQL and binding as pointInsertReplace apart from OR ABORT, so both must be changed
        // together when a column is added.
        pointInsertAbort = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `track_points` (`pointId`,`trackId`,`latitude`,`longitude`,`creationDate`,`speed`,`distanceFromLast`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object point) {
                TrackPointEntity trackPoint = (TrackPointEntity) point;
                statement.bindLong(1, trackPoint.pointId);
                statement.bindLong(2, trackPoint.trackId);
                statement.bindDouble(3, trackPoint.latitude);
                statement.bindDouble(4, trackPoint.longitude);
                converter.getClass();
                statement.bindLong(5, DateConverter.dateToTimestamp(trackPoint.creationDate));
                statement.bindDouble(6, trackPoint.speed);
                statement.bindDouble(7, trackPoint.distanceFromLast);
            }
        };

        trackInsert = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // As with points, an id of 0 becomes NULL through nullif. name and color are bound
                // as text.
                return "INSERT OR ABORT INTO `tracks` (`id`,`creationDate`,`name`,`color`,`visible`,`isLive`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object trackEntity) {
                TrackEntity track = (TrackEntity) trackEntity;
                statement.bindLong(1, track.id);
                converter.getClass();
                statement.bindLong(2, DateConverter.dateToTimestamp(track.creationDate));
                statement.bindString(3, track.name);
                statement.bindString(4, track.color);
                // Booleans are stored as 1 or 0, which the visible=1 and isLive=1 filters in the
                // queries below rely on.
                statement.bindLong(5, (long) (track.visible ? 1 : 0));
                statement.bindLong(6, (long) (track.isLive ? 1 : 0));
            }
        };

        trackUpdate = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // The WHERE id uses parameter 7, bound to the same track.id as parameter 1. The
                // row is therefore found by its current id, and the id itself never changes.
                return "UPDATE OR ABORT `tracks` SET `id` = ?,`creationDate` = ?,`name` = ?,`color` = ?,`visible` = ?,`isLive` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object trackEntity) {
                TrackEntity track = (TrackEntity) trackEntity;
                statement.bindLong(1, track.id);
                converter.getClass();
                statement.bindLong(2, DateConverter.dateToTimestamp(track.creationDate));
                statement.bindString(3, track.name);
                statement.bindString(4, track.color);
                statement.bindLong(5, (long) (track.visible ? 1 : 0));
                statement.bindLong(6, (long) (track.isLive ? 1 : 0));
                statement.bindLong(7, track.id);
            }
        };
        // Only the wrappers are built here; Room compiles each statement's SQL when it is first
        // acquired.
        deleteTrackStatement = new DeleteTrackStatement(database);
        deleteAllTracksStatement = new DeleteAllTracksStatement(database);
        deleteAllPointsStatement = new DeleteAllPointsStatement(database);
        deletePointsByTrackStatement = new DeletePointsByTrackStatement(database);
        updateVisibilityStatement = new UpdateVisibilityStatement(database);
        clearLiveStatement = new ClearLiveStatement(database);
    }

    @Override
    public final Object deleteAllTracks(Continuation<? super Unit> continuation) {
        // withTransaction runs the TrackStore default deleteAllTracks inside one suspending
        // transaction, so the database work it does commits or rolls back as one.
        TracksDaoTransactionFunction f = new TracksDaoTransactionFunction(this);
        return RoomDatabaseKt.withTransaction(database, f, continuation);
    }

    @Override
    public final Object deleteTrack(long id, Continuation<? super TrackWithPointsEntity> continuation) {
        // Selects the track with this id and hands the bound query to FirstTrackQuery. Passing
        // true runs it inside a transaction, and the signal lets Room cancel the query along with
        // the coroutine.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tracks WHERE id=?", 1);
        statement.bindLong(1, id);
        CancellationSignal cancellation = new CancellationSignal();
        FirstTrackQuery query = new FirstTrackQuery(this, statement);
        return androidx.room.CoroutinesRoom.execute(database, true, cancellation, query, continuation);
    }

    @Override
    public final Object getTrackWithPoints(long id, Continuation<? super Integer> continuation) {
        // Deletes every point of track id and resolves to the number of rows removed.
        DeletePointsForTrackCallable callable = new DeletePointsForTrackCallable(this, id);
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object insertPoint(TrackPointEntity point, Continuation<? super Long> continuation) {
        // Resolves to the new point's row id; a conflicting point makes the call fail instead.
        InsertPointCallable callable = new InsertPointCallable(this, point);
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object getPointsForTrack(long id, Continuation<? super TrackStore.TrackBounds> continuation) {
        // Produces one aggregate row over the track's points. For example, latitudes 10 and 12
        // with longitudes 30 and 35 give north 12, south 10, east 35 and west 30; with no points,
        // all four are NULL.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT MAX(latitude) AS north, MIN(latitude) AS south, MAX(longitude) AS east, MIN(longitude) AS west FROM track_points WHERE trackId=?", 1);
        statement.bindLong(1, id);
        CancellationSignal cancellation = new CancellationSignal();
        TrackBoundsQuery query = new TrackBoundsQuery(this, statement);
        // Read-only, so false: Room does not wrap this query in a transaction.
        return androidx.room.CoroutinesRoom.execute(database, false, cancellation, query, continuation);
    }

    @Override
    public final Object countAllPoints(Continuation<? super Integer> continuation) {
        // Sets isLive to 0 on every track and resolves to the number of rows the UPDATE matched,
        // which is the whole tracks row count. For example, 4 tracks give 4.
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                TracksDaoImpl dao = TracksDaoImpl.this;
                SharedSQLiteStatement stmt = dao.clearLiveStatement;
                RoomDatabase db = dao.database;
                SupportSQLiteStatement statement = stmt.acquire();
                Integer result;
                try {
                    db.beginTransaction();
                    try {
                        result = statement.executeUpdateDelete();
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    stmt.release(statement);
                }
                return result;
            }
        };
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object runStoreQuery(Continuation<? super Unit> continuation) {
        // Deletes all rows of track_points and resolves to Unit.
        DeleteAllPointsCallable callable = new DeleteAllPointsCallable(this);
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object updateTrack(TrackEntity track, Continuation<? super Integer> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                TracksDaoImpl dao = TracksDaoImpl.this;
                RoomDatabase db = dao.database;
                db.beginTransaction();
                try {
                    // handle returns how many rows the UPDATE changed; 0 means no track has this
                    // id.
                    int result = dao.trackUpdate.handle(track);
                    db.setTransactionSuccessful();
                    // The return sits inside try, but finally still calls endTransaction, which
                    // commits because setTransactionSuccessful ran first.
                    return result;
                } finally {
                    db.endTransaction();
                }
            }
        };

        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object updateTrackColor(long id, Continuation<? super Integer> continuation) {
        // Deletes the tracks row with this id and resolves to the deleted-row count. Its points
        // are not removed by this call.
        DeleteTrackCallable callable = new DeleteTrackCallable(this, id);
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object insertTrack(TrackEntity track, Continuation<? super Long> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                TracksDaoImpl dao = TracksDaoImpl.this;
                RoomDatabase db = dao.database;
                db.beginTransaction();
                Long result;
                try {
                    // Resolves to the inserted row id. A track with id 0 is inserted with a NULL
                    // id through nullif.
                    result = dao.trackInsert.insertAndReturnId(track);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return result;
            }
        };
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final long countTracksSince(long id) {
        // Counts the points of track id, blocking the caller. COUNT always yields one row, so a
        // track without points gets 0 from the cursor rather than from the fallback.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(trackId) FROM track_points WHERE trackId=?", 1);
        statement.bindLong(1, id);
        RoomDatabase db = database;
        // Room's check that this blocking call is not made from inside a suspending transaction.
        db.assertNotSuspendingTransaction();

        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            // The cursor is closed before the query is released back to Room's pool, on both the
            // normal path and the exception path.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final Flow observeTrackSummaries() {
        // Emits the visible, non-live tracks and re-runs whenever tracks or track_points changes;
        // true makes each run happen inside a transaction.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tracks WHERE visible=1 AND isLive=0", 0);
        String[] tables = new String[]{"track_points", "tracks"};
        TrackListQuery query = new TrackListQuery(this, statement);
        return androidx.room.CoroutinesRoom.createFlow(database, true, tables, query);
    }

    @Override
    public final Flow observeTracks() {
        // Emits every track, re-running only on changes to tracks, and runs outside a transaction.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tracks", 0);
        String[] tables = new String[]{"tracks"};
        TrackSummaryListQuery query = new TrackSummaryListQuery(this, statement);
        return androidx.room.CoroutinesRoom.createFlow(database, false, tables, query);
    }

    @Override
    public final Flow observeLiveTracks() {
        // LIMIT 1 means at most one live track is emitted, even if several rows have isLive=1.
        // Which one is emitted is up to SQLite.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tracks WHERE isLive=1 LIMIT 1", 0);
        String[] tables = new String[]{"track_points", "tracks"};
        TrackQuery query = new TrackQuery(this, statement);
        return androidx.room.CoroutinesRoom.createFlow(database, true, tables, query);
    }

    @Override
    public final Flow observeTrack(long id) {
        // Watches the statistics row of one track in track_stats_view; the view name is the only
        // table Room is told to observe.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM track_stats_view WHERE track_id = ?", 1);
        statement.bindLong(1, id);
        String[] tables = new String[]{"track_stats_view"};
        TrackStatsQuery query = new TrackStatsQuery(this, statement);
        return androidx.room.CoroutinesRoom.createFlow(database, false, tables, query);
    }

    @Override
    public final Object insertPoints(List<TrackPointEntity> points, Continuation<? super List<Long>> continuation) {
        // Resolves to the new row ids of all the points, in list order.
        InsertPointsCallable callable = new InsertPointsCallable(this, points);
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object runInTransaction(Continuation<? super List<TrackWithPointsEntity>> continuation) {
        // Selects every track with isLive=1, inside a transaction, through
        // TrackListFromStatementQuery.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tracks WHERE isLive=1", 0);
        CancellationSignal cancellation = new CancellationSignal();
        TrackListFromStatementQuery query = new TrackListFromStatementQuery(this, statement);
        return androidx.room.CoroutinesRoom.execute(database, true, cancellation, query, continuation);
    }

    @Override
    public final Object getAllTracksWithPoints(Continuation<? super List<TrackWithPointsEntity>> continuation) {
        // Uses the same query class as runInTransaction, but over every track instead of only the
        // live ones.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tracks", 0);
        CancellationSignal cancellation = new CancellationSignal();
        TrackListFromStatementQuery query = new TrackListFromStatementQuery(this, statement);
        return androidx.room.CoroutinesRoom.execute(database, true, cancellation, query, continuation);
    }

    @Override
    public final Object countPoints(long id, int visible, Continuation<? super Integer> continuation) {
        // Sets visible to the given value on track id and resolves to the number of rows updated.
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                TracksDaoImpl dao = TracksDaoImpl.this;
                SharedSQLiteStatement stmt = dao.updateVisibilityStatement;
                RoomDatabase db = dao.database;
                SupportSQLiteStatement statement = stmt.acquire();
                // The binding order follows the SQL: parameter 1 is the new visible value and
                // parameter 2 is the track id. Swapping them would target the wrong row.
                statement.bindLong(1, visible);
                statement.bindLong(2, id);
                Integer result;
                try {
                    db.beginTransaction();
                    try {
                        result = statement.executeUpdateDelete();
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    stmt.release(statement);
                }
                return result;
            }
        };
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final long getCurrentTrackId() {
        // Reads the largest track id without suspending. An empty table still yields one row
        // holding NULL, so moveToFirst succeeds and the value comes from getLong.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM tracks", 0);
        RoomDatabase db = database;
        db.assertNotSuspendingTransaction();

        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Appends to the lists already stored in pointsByTrack the points of each key's track. The
     * lists are filled in place, so the caller sees the results through its own map.
     */
    public final void loadPointsForTracks(LongSparseArray<ArrayList<TrackPointEntity>> pointsByTrack) {
        // With no ids there is nothing to load, so no query runs.
        if (pointsByTrack.size() == 0) {
            return;
        } else if (pointsByTrack.size() > 999) {
            // Too many ids for one query: load them in batches of 999.
            LongSparseArray<ArrayList<TrackPointEntity>> batch = new LongSparseArray<>(999);
            // The batch shares the caller's list objects, so points added during the recursive
            // calls land in the caller's lists. For example, 2500 ids run as batches of 999, 999
            // and 502.
            int size = pointsByTrack.size();
            int index = 0;
            int batchSize = 0;

            while (index < size) {
                long trackId = pointsByTrack.keyAt(index);
                batch.put(trackId, pointsByTrack.valueAt(index));
                index++;
                // A full batch is loaded and then cleared, so the next 999 ids can reuse the same
                // map.
                if (++batchSize == 999) {
                    this.loadPointsForTracks(batch);
                    Unit unit = Unit.INSTANCE;
                    batch.clear();
                    batchSize = 0;
                }
            }

            // The last partial batch, 502 ids in the example above, is loaded after the loop.
            if (batchSize > 0) {
                this.loadPointsForTracks(batch);
                Unit unit = Unit.INSTANCE;
            }
        } else {
            // The column order here fixes the cursor indexes 0 to 6 that are read below.
            StringBuilder query = new StringBuilder("SELECT `pointId`,`trackId`,`latitude`,`longitude`,`creationDate`,`speed`,`distanceFromLast` FROM `track_points` WHERE `trackId` IN (");
            int count = pointsByTrack.size();

            // Appends one ? per id, separated by commas, so three ids give IN (?,?,?).
            StringUtil.appendPlaceholders(query, count);
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query.append(")").toString(), count);
            int argIndex = 1;

            // Ids are bound from parameter 1 onwards, in the map's ascending key order.
            for (int i = 0; i < pointsByTrack.size(); i++) {
                statement.bindLong(argIndex, pointsByTrack.keyAt(i));
                argIndex++;
            }

            Cursor cursor = DBUtil.query(database, statement, false, null);
            try {
                int trackIdColumn = CursorUtil.getColumnIndex(cursor, "trackId");

                // Without a trackId column no row can be matched to a list, so the method returns;
                // the finally still closes the cursor.
                if (trackIdColumn == -1) {
                    return;
                }

                while (cursor.moveToNext()) {
                    ArrayList points = (ArrayList) pointsByTrack.get(cursor.getLong(trackIdColumn));

                    // A row whose id has no list in the map is skipped.
                    if (points == null) {
                        continue;
                    }

                    long pointId = cursor.getLong(0);
                    long trackId = cursor.getLong(1);
                    double latitude = cursor.getDouble(2);
                    double longitude = cursor.getDouble(3);
                    long timestamp = cursor.getLong(4);

                    converter.getClass();
                    Date creationDate = new Date(timestamp);

                    float speed = cursor.getFloat(5);
                    float distanceFromLast = cursor.getFloat(6);
                    points.add(new TrackPointEntity(pointId, trackId, latitude, longitude, creationDate, speed, distanceFromLast));
                }
            } finally {
                cursor.close();
            }
        }
    }

    @Override
    public final Object clearTracks(Continuation<? super Unit> continuation) {
        // Deletes every row of tracks and resolves to Unit. This statement leaves track_points as
        // it is.
        DeleteAllTracksCallable callable = new DeleteAllTracksCallable(this);
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }
}
