/*
 * Implements point storage on Room. Each write is a Callable that begins a transaction, marks it
 * successful only after the work returns, and ends it in finally. That Callable is then passed to
 * CoroutinesRoom.execute with inTransaction set to true. Statement-based writes also acquire a
 * cached SharedSQLiteStatement, bind it, and release it in an outer finally. Reads either return a
 * Flow from CoroutinesRoom.createFlow, which reruns the query callable whenever a listed table
 * changes, or run once through execute with a CancellationSignal. All adapters and statements are
 * built once in the constructor on one RoomDatabase and shared by every call.
 */
package app.points;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.converters.DateConverter;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class PointDaoImpl implements PointDao {
    /**
     * The one database that every adapter, statement and query here is bound to; every transaction
     * begins and ends on it.
     */
    public final RoomDatabase database;
    /**
     * Its compiled INSERT is reused by both insertPoint and insertList.
     */
    public final EntityInsertionAdapter insertAdapter;
    public final PointDeleteAdapter deleteAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;
    public final DeleteOneStatement deleteOneStatement;
    public final DeleteAllStatement deleteAllStatement;
    public final UpdateFolderStatement updateFolderStatement;
    public final SharedSQLiteStatement updateDetailsStatement;
    /**
     * Reached through daoRef by PointListCallable; the binders touch it before calling the static
     * DateConverter.dateToTimestamp.
     */
    public final DateConverter dateConverter = new DateConverter();

    public PointDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) stores NULL instead of an id of 0, and insertAndReturnId returns
                // the row id SQLite assigned; a nonzero id is written as given. OR ABORT turns a
                // constraint conflict into an exception instead of replacing the existing row.
                return "INSERT OR ABORT INTO `points` (`id`,`longitude`,`latitude`,`name`,`description`,`colorName`,`color`,`icon`,`creationDate`,`folderId`,`visible`,`imagePath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object o) {
                PointEntity point = (PointEntity) o;
                // Parameter indices follow the column list exactly, id at 1 through imagePath at
                // 12; reordering either side writes values into the wrong columns.
                statement.bindLong(1, point.id);
                statement.bindDouble(2, point.longitude);
                statement.bindDouble(3, point.latitude);
                // name, description, colorName and icon go straight to bindString, which rejects
                // null in Android's SQLite binding, so these fields must be non-null.
                statement.bindString(4, point.name);
                statement.bindString(5, point.description);
                statement.bindString(6, point.colorName);
                statement.bindLong(7, point.color);
                statement.bindString(8, point.icon);
                PointDaoImpl.this.dateConverter.getClass();
                // creationDate is stored as the long from dateToTimestamp; PointListCallable reads
                // it back with new Date(long).
                statement.bindLong(9, DateConverter.dateToTimestamp(point.creationDate));
                statement.bindLong(10, point.folderId);
                // visible is stored as 1 or 0; readers treat any nonzero value as true, and WHERE
                // visible keeps only nonzero rows.
                statement.bindLong(11, point.visible ? 1L : 0L);
                // imagePath is the only column bound with a null check, so a null path is stored
                // as NULL.
                if (point.imagePath == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, point.imagePath);
                }
            }
        };
        this.deleteAdapter = new PointDeleteAdapter(database);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // Twelve SET parameters rewrite every column, id included, and the thirteenth
                // selects the row; because the same id is bound at 1 and 13, the row key stays
                // unchanged.
                return "UPDATE OR ABORT `points` SET `id` = ?,`longitude` = ?,`latitude` = ?,`name` = ?,`description` = ?,`colorName` = ?,`color` = ?,`icon` = ?,`creationDate` = ?,`folderId` = ?,`visible` = ?,`imagePath` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object o) {
                PointEntity point = (PointEntity) o;
                statement.bindLong(1, point.id);
                statement.bindDouble(2, point.longitude);
                statement.bindDouble(3, point.latitude);
                statement.bindString(4, point.name);
                statement.bindString(5, point.description);
                statement.bindString(6, point.colorName);
                statement.bindLong(7, point.color);
                statement.bindString(8, point.icon);
                PointDaoImpl.this.dateConverter.getClass();
                statement.bindLong(9, DateConverter.dateToTimestamp(point.creationDate));
                statement.bindLong(10, point.folderId);
                statement.bindLong(11, point.visible ? 1L : 0L);
                if (point.imagePath == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, point.imagePath);
                }
                // Fills the WHERE parameter; left unbound, SQLite would treat it as NULL and id =
                // NULL matches no row.
                statement.bindLong(13, point.id);
            }
        };
        // Each SharedSQLiteStatement hands out a cached compiled statement on acquire; every
        // acquire below is paired with a release.
        this.deleteOneStatement = new DeleteOneStatement(database);
        this.deleteAllStatement = new DeleteAllStatement(database);
        this.updateFolderStatement = new UpdateFolderStatement(database);
        this.updateDetailsStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                // Callers bind name at 1, description at 2 and id at 3, as updatePointDetails
                // does.
                return "UPDATE points SET name = ?, description = ? WHERE id = ?";
            }
        };
    }

    @Override
    public Object insertPoint(PointEntity point, Continuation<? super Long> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RoomDatabase roomDatabase = database;
                roomDatabase.beginTransaction();
                Long result;
                try {
                    result = insertAdapter.insertAndReturnId(point);
                    // Must come after the insert and before endTransaction; ending without it
                    // discards the insert.
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                return result;
            }
        };
        // true makes Room run the callable on its transaction dispatcher; the transaction itself
        // is opened inside the callable.
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public Object insertList(List<PointEntity> points, Continuation<? super Unit> continuation) {
        Callable<Unit> callable = () -> {
            database.beginTransaction();
            try {
                insertAdapter.insert(points);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        };
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public Object updatePoint(PointEntity point, Continuation<? super Integer> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RoomDatabase roomDatabase = database;
                roomDatabase.beginTransaction();
                int result;
                try {
                    result = updateAdapter.handle(point);
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                return Integer.valueOf(result);
            }
        };
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public Object updatePointsStyleInFolder(long folderId, String icon, String iconColor, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                SharedSQLiteStatement statement = updateFolderStatement;
                RoomDatabase roomDatabase = database;
                // Binding order must match UpdateFolderStatement: icon at 1, colorName at 2,
                // folderId at 3; binding happens before the transaction starts.
                SupportSQLiteStatement sqlStatement = statement.acquire();
                sqlStatement.bindString(1, icon);
                // The iconColor argument fills the colorName column.
                sqlStatement.bindString(2, iconColor);
                sqlStatement.bindLong(3, folderId);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        sqlStatement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    // Released in the outer finally so the shared statement is returned even when
                    // the update or the transaction throws.
                    statement.release(sqlStatement);
                }
            }
        };
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public Object deletePointById(long id, Continuation<? super Integer> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                SharedSQLiteStatement statement = deleteOneStatement;
                RoomDatabase roomDatabase = database;
                SupportSQLiteStatement sqlStatement = statement.acquire();
                sqlStatement.bindLong(1, id);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        int result = sqlStatement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Integer.valueOf(result);
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    statement.release(sqlStatement);
                }
            }
        };
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                SharedSQLiteStatement statement = deleteAllStatement;
                RoomDatabase roomDatabase = database;
                SupportSQLiteStatement sqlStatement = statement.acquire();
                try {
                    roomDatabase.beginTransaction();
                    try {
                        sqlStatement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    statement.release(sqlStatement);
                }
            }
        };
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public Flow getPointCount() {
        // The first argument to RoomSQLiteQuery.c is the number of ? placeholders: 0 here, and 1 for the by-id
        // and folder queries.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM points", 0);
        // Watching points makes the Flow rerun the count whenever Room sees that table change;
        // PointCountCallable produces each emitted value.
        String[] tables = {"points"};
        PointCountCallable observer = new PointCountCallable(this, statement);
        // false means each rerun reads outside a transaction.
        return androidx.room.CoroutinesRoom.createFlow(database, false, tables, observer);
    }

    @Override
    public Flow observeVisiblePoints() {
        // WHERE visible keeps rows whose stored flag is nonzero, which the binders write as 1 for
        // visible points.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM points WHERE visible", 0);
        String[] tables = {"points"};
        PointListCallable observer = new PointListCallable(this, statement);
        return androidx.room.CoroutinesRoom.createFlow(database, false, tables, observer);
    }

    @Override
    public Flow observeAllPoints() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM points", 0);
        String[] tables = {"points"};
        // A fresh query and callable per call; the callable releases its query only when
        // finalized, so each returned Flow keeps its own query usable for reruns.
        PointListCallable callable = new PointListCallable(this, statement);
        return androidx.room.CoroutinesRoom.createFlow(database, false, tables, callable);
    }

    @Override
    public Object observeAllPointsOnce(Continuation<? super List<PointEntity>> continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM points", 0);
        CancellationSignal signal = new CancellationSignal();
        PointListCallable observer = new PointListCallable(this, statement);
        return androidx.room.CoroutinesRoom.execute(database, false, signal, observer, continuation);
    }

    @Override
    public Object getPointById(long id, Continuation<? super PointEntity> continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM points WHERE points.id=?", 1);
        // The id fills the one placeholder before PointByIdCallable runs the query.
        statement.bindLong(1, id);
        CancellationSignal signal = new CancellationSignal();
        PointByIdCallable observer = new PointByIdCallable(this, statement);
        return androidx.room.CoroutinesRoom.execute(database, false, signal, observer, continuation);
    }

    @Override
    public Flow observePointsWithFolders() {
        // LEFT JOIN keeps points whose folderId matches no folders row, with the folder columns
        // NULL; both tables are watched, so a folder change also re-emits.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM points LEFT JOIN folders ON points.folderId = folders.folderId", 0);
        String[] tables = {"points", "folders"};
        PointsWithFoldersCallable observer = new PointsWithFoldersCallable(this, statement);
        return androidx.room.CoroutinesRoom.createFlow(database, false, tables, observer);
    }

    @Override
    public Flow observePointsInFolder(long folderId) {
        // Inner JOIN: a point appears only if its folderId has a folders row, so points of a
        // deleted folder are left out even when folderId matches the argument.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM points JOIN folders ON points.folderId = folders.folderId WHERE points.folderId =?", 1);
        statement.bindLong(1, folderId);
        String[] tables = {"points", "folders"};
        PointsWithFoldersCallable observer = new PointsWithFoldersCallable(this, statement);
        return androidx.room.CoroutinesRoom.createFlow(database, false, tables, observer);
    }

    @Override
    public Object updatePointDetails(long id, String name, String description, Continuation<? super Unit> continuation) {
        Callable<Unit> callable = () -> {
            SupportSQLiteStatement sqlStatement = updateDetailsStatement.acquire();
            sqlStatement.bindString(1, name);
            sqlStatement.bindString(2, description);
            sqlStatement.bindLong(3, id);
            try {
                database.beginTransaction();
                try {
                    sqlStatement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            } finally {
                updateDetailsStatement.release(sqlStatement);
            }
        };
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public Object deletePoints(List<PointEntity> points, Continuation<? super Unit> continuation) {
        Callable<Unit> callable = () -> {
            database.beginTransaction();
            try {
                // handleMultiple runs the by-id DELETE once per entity, all inside this
                // transaction, so a failure part-way rolls back every deletion.
                deleteAdapter.handleMultiple(points);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        };
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public Object countPoints(long folderId, Continuation<? super Integer> continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM points WHERE folderId = ?", 1);
        statement.bindLong(1, folderId);
        Callable<Integer> callable = () -> {
            Cursor cursor = DBUtil.query(database, statement, false, null);
            try {
                // COUNT always returns one row, so the 0 fallback applies only to an empty cursor.
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
                // The query is released right after its single use, unlike the Flow queries, so
                // every call acquires its own.
                statement.release();
            }
        };
        return androidx.room.CoroutinesRoom.execute(database, false, new CancellationSignal(), callable, continuation);
    }
}
