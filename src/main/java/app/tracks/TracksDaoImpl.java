package app.tracks;

import V1.B_2;
import V1.D_2;
import V1.x_2;
import V1.z_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import converters.TimeoutUtils;

import e8.J_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import live.LiveTracksContinuation;

import v6.w_2;

/**
 * Each write runs between db.c() and db.j(). n() is reached only if the write returns without
 * throwing, and j() runs in every case.
 */
public final class TracksDaoImpl implements TrackStore {
    public final x_2 database;
    public final V1.j_2 pointInsertReplace;
    public final V1.j_2 pointInsertAbort;
    public final V1.j_2 trackInsert;
    public final V1.j_2 trackUpdate;

    public final DeleteTrackStatement deleteTrackStatement;
    public final DeleteAllTracksStatement deleteAllTracksStatement;
    public final DeleteAllPointsStatement deleteAllPointsStatement;
    public final DeletePointsByTrackStatement deletePointsByTrackStatement;
    public final UpdateVisibilityStatement updateVisibilityStatement;
    public final ClearLiveStatement clearLiveStatement;
    public final TimeoutUtils converter;

    public TracksDaoImpl(x_2 database) {
        super();
        converter = new TimeoutUtils();
        this.database = database;
        // Bulk point insert: OR REPLACE overwrites a row that collides on a key instead of
        // failing.
        pointInsertReplace = new V1.j_2(database, 1) {
            @Override
            public final String b() {
                // nullif turns a bound pointId of 0 into NULL, so 0 means no id was supplied.
                return "INSERT OR REPLACE INTO `track_points` (`pointId`,`trackId`,`latitude`,`longitude`,`creationDate`,`speed`,`distanceFromLast`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public final void d(a2.f_2 statement, Object point) {
                TrackPointEntity trackPoint = (TrackPointEntity) point;
                statement.w(1, trackPoint.pointId);
                statement.w(2, trackPoint.trackId);
                statement.o(3, trackPoint.latitude);
                statement.o(4, trackPoint.longitude);
                // getClass() fails fast if converter is null; dateToTimestamp itself is called
                // statically.
                converter.getClass();
                statement.w(5, TimeoutUtils.dateToTimestamp(trackPoint.creationDate));
                statement.o(6, trackPoint.speed);
                statement.o(7, trackPoint.distanceFromLast);
            }
        };

        // Single-point insert: OR ABORT makes a key collision fail the statement rather than
        // replace the row.
        pointInsertAbort = new V1.j_2(database, 1) {
            @Override
            public final String b() {
                return "INSERT OR ABORT INTO `track_points` (`pointId`,`trackId`,`latitude`,`longitude`,`creationDate`,`speed`,`distanceFromLast`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public final void d(a2.f_2 statement, Object point) {
                TrackPointEntity trackPoint = (TrackPointEntity) point;
                statement.w(1, trackPoint.pointId);
                statement.w(2, trackPoint.trackId);
                statement.o(3, trackPoint.latitude);
                statement.o(4, trackPoint.longitude);
                converter.getClass();
                statement.w(5, TimeoutUtils.dateToTimestamp(trackPoint.creationDate));
                statement.o(6, trackPoint.speed);
                statement.o(7, trackPoint.distanceFromLast);
            }
        };

        trackInsert = new V1.j_2(database, 1) {
            @Override
            public final String b() {
                return "INSERT OR ABORT INTO `tracks` (`id`,`creationDate`,`name`,`color`,`visible`,`isLive`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public final void d(a2.f_2 statement, Object trackEntity) {
                TrackEntity track = (TrackEntity) trackEntity;
                statement.w(1, track.id);
                converter.getClass();
                statement.w(2, TimeoutUtils.dateToTimestamp(track.creationDate));
                statement.j(3, track.name);
                statement.j(4, track.color);
                // Booleans are stored as 1 or 0.
                statement.w(5, (long) (track.visible ? 1 : 0));
                statement.w(6, (long) (track.isLive ? 1 : 0));
            }
        };

        trackUpdate = new V1.j_2(database, 0) {
            @Override
            public final String b() {
                return "UPDATE OR ABORT `tracks` SET `id` = ?,`creationDate` = ?,`name` = ?,`color` = ?,`visible` = ?,`isLive` = ? WHERE `id` = ?";
            }

            @Override
            public final void d(a2.f_2 statement, Object trackEntity) {
                TrackEntity track = (TrackEntity) trackEntity;
                statement.w(1, track.id);
                converter.getClass();
                statement.w(2, TimeoutUtils.dateToTimestamp(track.creationDate));
                statement.j(3, track.name);
                statement.j(4, track.color);
                statement.w(5, (long) (track.visible ? 1 : 0));
                statement.w(6, (long) (track.isLive ? 1 : 0));
                // id is bound twice, at 1 for SET and 7 for WHERE, so the row is matched by its
                // own id and keeps it.
                statement.w(7, track.id);
            }
        };
        deleteTrackStatement = new DeleteTrackStatement(database);
        deleteAllTracksStatement = new DeleteAllTracksStatement(database);
        deleteAllPointsStatement = new DeleteAllPointsStatement(database);
        deletePointsByTrackStatement = new DeletePointsByTrackStatement(database);
        updateVisibilityStatement = new UpdateVisibilityStatement(database);
        clearLiveStatement = new ClearLiveStatement(database);
    }

    @Override
    public final Object deleteAllTracks(z6.d_2<? super w_2> continuation) {
        TracksDaoTransactionFunction f = new TracksDaoTransactionFunction(this);
        return z_2.a(database, f, continuation);
    }

    @Override
    public final Object deleteTrack(long id, TrackLookupContinuation continuation) {
        // Selects the tracks row with this id through FirstTrackQuery, with a fresh
        // CancellationSignal each call.
        B_2 statement = B_2.c(1, "SELECT * FROM tracks WHERE id=?");
        statement.w(1, id);
        CancellationSignal cancellation = new CancellationSignal();
        FirstTrackQuery query = new FirstTrackQuery(this, statement);
        return V1.g_2.c(database, true, cancellation, query, continuation);
    }

    @Override
    public final Object getTrackWithPoints(long id, TrackDeletionContinuation continuation) {
        DeletePointsForTrackCallable callable = new DeletePointsForTrackCallable(this, id);
        return V1.g_2.b(database, callable, continuation);
    }

    @Override
    public final Object insertPoint(TrackPointEntity point, PointInsertionContinuation continuation) {
        InsertPointCallable callable = new InsertPointCallable(this, point);
        return V1.g_2.b(database, callable, continuation);
    }

    @Override
    public final Object getPointsForTrack(long id, TrackBoundsContinuation continuation) {
        // The bounding box of the track's points. With no points, all four aggregates come back
        // NULL in a single row.
        B_2 statement = B_2.c(1, "SELECT MAX(latitude) AS north, MIN(latitude) AS south, MAX(longitude) AS east, MIN(longitude) AS west FROM track_points WHERE trackId=?");
        statement.w(1, id);
        CancellationSignal cancellation = new CancellationSignal();
        TrackBoundsQuery query = new TrackBoundsQuery(this, statement);
        return V1.g_2.c(database, false, cancellation, query, continuation);
    }

    @Override
    public final Object countAllPoints(z6.d_2<? super Integer> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                TracksDaoImpl dao = TracksDaoImpl.this;
                D_2 stmt = dao.clearLiveStatement;
                x_2 db = dao.database;
                a2.f_2 statement = stmt.a();
                Integer result;
                try {
                    db.c();
                    try {
                        result = statement.l();
                        db.n();
                    } finally {
                        db.j();
                    }
                } finally {
                    // The outer finally hands the statement back through c() even if opening or
                    // closing the database bracket throws.
                    stmt.c(statement);
                }
                return result;
            }
        };
        return V1.g_2.b(database, callable, continuation);
    }

    @Override
    public final Object runStoreQuery(DeleteAllTracksWithPointsContinuation continuation) {
        DeleteAllPointsCallable callable = new DeleteAllPointsCallable(this);
        return V1.g_2.b(database, callable, continuation);
    }

    @Override
    public final Object updateTrack(TrackEntity track, z6.d_2<? super Integer> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                TracksDaoImpl dao = TracksDaoImpl.this;
                x_2 db = dao.database;
                db.c();
                try {
                    int result = dao.trackUpdate.e(track);
                    db.n();
                    return result;
                } finally {
                    db.j();
                }
            }
        };

        return V1.g_2.b(database, callable, continuation);
    }

    @Override
    public final Object updateTrackColor(long id, TrackDeletionContinuation continuation) {
        DeleteTrackCallable callable = new DeleteTrackCallable(this, id);
        return V1.g_2.b(database, callable, continuation);
    }

    @Override
    public final Object insertTrack(TrackEntity track, z6.d_2<? super Long> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                TracksDaoImpl dao = TracksDaoImpl.this;
                x_2 db = dao.database;
                db.c();
                Long result;
                try {
                    result = dao.trackInsert.g(track);
                    db.n();
                } finally {
                    db.j();
                }
                return result;
            }
        };
        return V1.g_2.b(database, callable, continuation);
    }

    @Override
    public final long countTracksSince(long id) {
        // Counts the track_points rows of one trackId. COUNT always yields one row, so the 0
        // fallback covers only an empty cursor.
        B_2 statement = B_2.c(1, "SELECT COUNT(trackId) FROM track_points WHERE trackId=?");
        statement.w(1, id);
        x_2 db = database;
        db.b();

        Cursor cursor = X1.b.b(db, statement, false);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            // The cursor is closed and p() runs even if reading throws.
            cursor.close();
            statement.p();
        }
    }

    @Override
    public final J_2 observeTrackSummaries() {
        B_2 statement = B_2.c(0, "SELECT * FROM tracks WHERE visible=1 AND isLive=0");
        // The query reads only tracks, but track_points is listed with it.
        String[] tables = new String[]{"track_points", "tracks"};
        TrackListQuery query = new TrackListQuery(this, statement);
        return V1.g_2.a(database, true, tables, query);
    }

    @Override
    public final J_2 observeTracks() {
        B_2 statement = B_2.c(0, "SELECT * FROM tracks");
        String[] tables = new String[]{"tracks"};
        TrackSummaryListQuery query = new TrackSummaryListQuery(this, statement);
        return V1.g_2.a(database, false, tables, query);
    }

    @Override
    public final J_2 observeLiveTracks() {
        // LIMIT 1: at most one live track is delivered, even if several rows have isLive=1.
        B_2 statement = B_2.c(0, "SELECT * FROM tracks WHERE isLive=1 LIMIT 1");
        String[] tables = new String[]{"track_points", "tracks"};
        TrackQuery query = new TrackQuery(this, statement);
        return V1.g_2.a(database, true, tables, query);
    }

    @Override
    public final J_2 observeTrack(long id) {
        B_2 statement = B_2.c(1, "SELECT * FROM track_stats_view WHERE track_id = ?");
        statement.w(1, id);
        String[] tables = new String[]{"track_stats_view"};
        TrackStatsQuery query = new TrackStatsQuery(this, statement);
        return V1.g_2.a(database, false, tables, query);
    }

    @Override
    public final Object insertPoints(ArrayList points, z6.d_2 continuation) {
        InsertPointsCallable callable = new InsertPointsCallable(this, points);
        return V1.g_2.b(database, callable, continuation);
    }

    @Override
    public final Object runInTransaction(LiveTracksContinuation continuation) {
        // No LIMIT here, so every live track is returned, unlike observeLiveTracks.
        B_2 statement = B_2.c(0, "SELECT * FROM tracks WHERE isLive=1");
        CancellationSignal cancellation = new CancellationSignal();
        TrackListFromStatementQuery query = new TrackListFromStatementQuery(this, statement);
        return V1.g_2.c(database, true, cancellation, query, continuation);
    }

    @Override
    public final Object countPoints(long id, int visible, z6.d_2<? super Integer> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                TracksDaoImpl dao = TracksDaoImpl.this;
                D_2 stmt = dao.updateVisibilityStatement;
                x_2 db = dao.database;
                a2.f_2 statement = stmt.a();
                // Binding order follows the SQL, visible first and id second. The int visible is
                // widened to long.
                statement.w(1, visible);
                statement.w(2, id);
                Integer result;
                try {
                    db.c();
                    try {
                        result = statement.l();
                        db.n();
                    } finally {
                        db.j();
                    }
                } finally {
                    stmt.c(statement);
                }
                return result;
            }
        };
        return V1.g_2.b(database, callable, continuation);
    }

    @Override
    public final long getCurrentTrackId() {
        // Highest track id; 0 when the cursor has no row.
        B_2 statement = B_2.c(0, "SELECT MAX(id) FROM tracks");
        x_2 db = database;
        db.b();

        Cursor cursor = X1.b.b(db, statement, false);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            statement.p();
        }
    }

    /**
     * Track ids from pointsByTrack are bound into an IN list, and each row's point goes to the
     * list found for its trackId. An empty map does nothing.
     */
    public final void loadPointsForTracks(r.e_2<ArrayList<TrackPointEntity>> pointsByTrack) {
        if (pointsByTrack.g() == 0) {
            return;
        } else if (pointsByTrack.g() > 999) {
            // Too many ids for one query: load them in batches of 999.
            r.e_2<ArrayList<TrackPointEntity>> batch = new r.e_2<>(999);
            int size = pointsByTrack.g();
            int index = 0;
            int batchSize = 0;

            // Example: 2500 ids load as batches of 999 and 999 inside the loop, then 502 after it.
            while (index < size) {
                long trackId = pointsByTrack.e(index);
                batch.f(pointsByTrack.h(index), trackId);
                index++;
                if (++batchSize == 999) {
                    // A full batch of 999 recurses into the IN-list branch, never back here.
                    this.loadPointsForTracks(batch);
                    w_2 unit = w_2.a;
                    batch.a();
                    batchSize = 0;
                }
            }

            if (batchSize > 0) {
                this.loadPointsForTracks(batch);
                w_2 unit = w_2.a;
            }
        } else {
            StringBuilder query = A5.a_2.c("SELECT `pointId`,`trackId`,`latitude`,`longitude`,`creationDate`,`speed`,`distanceFromLast` FROM `track_points` WHERE `trackId` IN (");
            int count = pointsByTrack.g();

            A6.f_2.b(count, query);
            // The statement is sized for count arguments, and the loop binds one id per entry at
            // positions 1 to count.
            B_2 statement = B_2.c(count, query.append(")").toString());
            int argIndex = 1;

            for (int i = 0; i < pointsByTrack.g(); i++) {
                statement.w(argIndex, pointsByTrack.e(i));
                argIndex++;
            }

            Cursor cursor = X1.b.b(database, statement, false);
            try {
                int trackIdColumn = X1.a_2.a(cursor, "trackId");

                // With no trackId column, return early and leave every list untouched.
                if (trackIdColumn == -1) {
                    return;
                }

                while (cursor.moveToNext()) {
                    ArrayList points = (ArrayList) pointsByTrack.d(null, cursor.getLong(trackIdColumn));

                    // Rows whose trackId has no list in the map are skipped.
                    if (points == null) {
                        continue;
                    }

                    // Columns are read by position, so these indexes must follow the SELECT column
                    // order.
                    long pointId = cursor.getLong(0);
                    long trackId = cursor.getLong(1);
                    double latitude = cursor.getDouble(2);
                    double longitude = cursor.getDouble(3);
                    long timestamp = cursor.getLong(4);

                    converter.getClass();
                    // creationDate is rebuilt from the stored long; binding wrote it with
                    // dateToTimestamp.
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

    /**
     * Deletes every tracks row; runStoreQuery removes the track_points rows.
     */
    public final Object clearTracks(DeleteAllTracksWithPointsContinuation continuation) {
        DeleteAllTracksCallable callable = new DeleteAllTracksCallable(this);
        return V1.g_2.b(database, callable, continuation);
    }
}
