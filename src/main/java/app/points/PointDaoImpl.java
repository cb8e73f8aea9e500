package app.points;

import V1.B_2;
import V1.D_2;
import V1.x_2;

import android.os.CancellationSignal;

import app.converters.DateConverter;

import e8.J_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import v6.w_2;

public final class PointDaoImpl implements PointDao {
    public final x_2 database;
    public final V1.j_2 insertAdapter;
    public final PointDeleteAdapter deleteAdapter;
    public final V1.j_2 updateAdapter;
    public final DeleteOneStatement deleteOneStatement;
    public final DeleteAllStatement deleteAllStatement;
    public final UpdateFolderStatement updateFolderStatement;
    public final DateConverter dateConverter = new DateConverter();

    public PointDaoImpl(x_2 database) {
        this.database = database;
        this.insertAdapter = new V1.j_2(database, 1) {
            @Override
            public final String b() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row id; any
                // other id is inserted as is, and a clash aborts the insert.
                return "INSERT OR ABORT INTO `points` (`id`,`longitude`,`latitude`,`name`,`description`,`colorName`,`color`,`icon`,`creationDate`,`folderId`,`visible`,`imagePath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void d(a2.f_2 statement, Object o) {
                Point point = (Point) o;
                // Bind indexes 1 to 12 must follow the column list in b(); a mismatch stores
                // values in the wrong columns.
                statement.w(1, point.id);
                statement.o(2, point.longitude);
                statement.o(3, point.latitude);
                statement.j(4, point.name);
                statement.j(5, point.description);
                statement.j(6, point.colorName);
                statement.w(7, point.color);
                statement.j(8, point.icon);
                PointDaoImpl.this.dateConverter.getClass();
                statement.w(9, DateConverter.dateToTimestamp(point.creationDate));
                statement.w(10, point.folderId);
                // visible is stored as 1 or 0, which the WHERE visible query relies on.
                statement.w(11, point.visible ? 1L : 0L);
                // imagePath is the only field bound as NULL when missing.
                if (point.imagePath == null) {
                    statement.Q(12);
                } else {
                    statement.j(12, point.imagePath);
                }
            }
        };
        this.deleteAdapter = new PointDeleteAdapter(database, 0);
        this.updateAdapter = new V1.j_2(database, 0) {
            @Override
            public final String b() {
                // id appears in both SET and WHERE, and both take point.id, so an update never
                // changes a row's id.
                return "UPDATE OR ABORT `points` SET `id` = ?,`longitude` = ?,`latitude` = ?,`name` = ?,`description` = ?,`colorName` = ?,`color` = ?,`icon` = ?,`creationDate` = ?,`folderId` = ?,`visible` = ?,`imagePath` = ? WHERE `id` = ?";
            }

            @Override
            public final void d(a2.f_2 statement, Object o) {
                Point point = (Point) o;
                statement.w(1, point.id);
                statement.o(2, point.longitude);
                statement.o(3, point.latitude);
                statement.j(4, point.name);
                statement.j(5, point.description);
                statement.j(6, point.colorName);
                statement.w(7, point.color);
                statement.j(8, point.icon);
                PointDaoImpl.this.dateConverter.getClass();
                statement.w(9, DateConverter.dateToTimestamp(point.creationDate));
                statement.w(10, point.folderId);
                statement.w(11, point.visible ? 1L : 0L);
                if (point.imagePath == null) {
                    statement.Q(12);
                } else {
                    statement.j(12, point.imagePath);
                }
                // Binds the WHERE id; only the row whose id equals point.id is touched.
                statement.w(13, point.id);
            }
        };
        this.deleteOneStatement = new DeleteOneStatement(database);
        this.deleteAllStatement = new DeleteAllStatement(database);
        this.updateFolderStatement = new UpdateFolderStatement(database);
    }

    @Override
    public Object insertPoint(Point point, z6.d_2<? super Long> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                x_2 roomDatabase = database;
                roomDatabase.c();
                Long result;
                try {
                    result = insertAdapter.g(point);
                    // n() runs only after the insert returns; if the insert throws, j() still runs
                    // from finally without n().
                    roomDatabase.n();
                } finally {
                    roomDatabase.j();
                }
                return result;
            }
        };
        return V1.g_2.b(database, callable, continuation);
    }

    @Override
    public Object insertList(ArrayList points, z6.d_2 continuation) {
        InsertPointsCallable callable = new InsertPointsCallable(this, points);
        return V1.g_2.b(database, callable, continuation);
    }

    @Override
    public Object updatePoint(Point point, z6.d_2<? super Integer> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                x_2 roomDatabase = database;
                roomDatabase.c();
                int result;
                try {
                    result = updateAdapter.e(point);
                    // As in insertPoint, n() is skipped when the update throws, while j() always
                    // runs.
                    roomDatabase.n();
                } finally {
                    roomDatabase.j();
                }
                return Integer.valueOf(result);
            }
        };
        return V1.g_2.b(database, callable, continuation);
    }

    @Override
    public Object updatePointsStyleInFolder(long folderId, String icon, String iconColor, z6.d_2<? super w_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                D_2 statement = updateFolderStatement;
                x_2 roomDatabase = database;
                a2.f_2 sqlStatement = statement.a();
                sqlStatement.j(1, icon);
                sqlStatement.j(2, iconColor);
                // Bind order follows UpdateFolderStatement: icon, colorName, folderId.
                sqlStatement.w(3, folderId);
                try {
                    roomDatabase.c();
                    try {
                        sqlStatement.l();
                        roomDatabase.n();
                        return w_2.a;
                    } finally {
                        roomDatabase.j();
                    }
                } finally {
                    // Once binding is done, statement.c runs after j() on every path, including
                    // when c() throws.
                    statement.c(sqlStatement);
                }
            }
        };
        return V1.g_2.b(database, callable, continuation);
    }

    @Override
    public Object deletePointById(long id, z6.d_2<? super Integer> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                D_2 statement = deleteOneStatement;
                x_2 roomDatabase = database;
                a2.f_2 sqlStatement = statement.a();
                sqlStatement.w(1, id);
                try {
                    roomDatabase.c();
                    try {
                        // The value from l() is what the caller receives as the deleted-row count.
                        int result = sqlStatement.l();
                        roomDatabase.n();
                        return Integer.valueOf(result);
                    } finally {
                        roomDatabase.j();
                    }
                } finally {
                    statement.c(sqlStatement);
                }
            }
        };
        return V1.g_2.b(database, callable, continuation);
    }

    @Override
    public Object deleteAll(z6.d_2<? super w_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                D_2 statement = deleteAllStatement;
                x_2 roomDatabase = database;
                a2.f_2 sqlStatement = statement.a();
                try {
                    roomDatabase.c();
                    try {
                        // No parameters, so every row of points is removed.
                        sqlStatement.l();
                        roomDatabase.n();
                        return w_2.a;
                    } finally {
                        roomDatabase.j();
                    }
                } finally {
                    statement.c(sqlStatement);
                }
            }
        };
        return V1.g_2.b(database, callable, continuation);
    }

    @Override
    public J_2 getPointCount() {
        // The first argument to B_2.c is the number of ? placeholders: 0 here, and 1 for the by-id
        // and folder queries.
        B_2 statement = B_2.c(0, "SELECT COUNT(id) FROM points");
        // Lists every table the query reads; queries that also read folders name it too.
        String[] tables = {"points"};
        PointCountCallable observer = new PointCountCallable(this, statement);
        return V1.g_2.a(database, false, tables, observer);
    }

    @Override
    public J_2 observeVisiblePoints() {
        B_2 statement = B_2.c(0, "SELECT * FROM points WHERE visible");
        String[] tables = {"points"};
        VisiblePointsCallable observer = new VisiblePointsCallable(this, statement);
        return V1.g_2.a(database, false, tables, observer);
    }

    @Override
    public J_2 observeAllPoints() {
        B_2 statement = B_2.c(0, "SELECT * FROM points");
        String[] tables = {"points"};
        PointListCallable callable = new PointListCallable(this, statement);
        return V1.g_2.a(database, false, tables, callable);
    }

    @Override
    public Object observeAllPointsOnce(xa.g_2 continuation) {
        B_2 statement = B_2.c(0, "SELECT * FROM points");
        // A fresh signal on each call, so cancelling one read leaves the others running.
        CancellationSignal signal = new CancellationSignal();
        AllPointsOnceCallable observer = new AllPointsOnceCallable(this, statement);
        return V1.g_2.c(database, false, signal, observer, continuation);
    }

    @Override
    public Object getPointById(long id, xa.e_2 continuation) {
        B_2 statement = B_2.c(1, "SELECT * FROM points WHERE points.id=?");
        statement.w(1, id);
        CancellationSignal signal = new CancellationSignal();
        PointByIdCallable observer = new PointByIdCallable(this, statement);
        return V1.g_2.c(database, false, signal, observer, continuation);
    }

    @Override
    public J_2 observePointsWithFolders() {
        // LEFT JOIN keeps points whose folderId matches no folder, with the folder columns NULL.
        B_2 statement = B_2.c(0, "SELECT * FROM points LEFT JOIN folders ON points.folderId = folders.folderId");
        String[] tables = {"points", "folders"};
        PointsWithFoldersCallable observer = new PointsWithFoldersCallable(this, statement);
        return V1.g_2.a(database, false, tables, observer);
    }

    @Override
    public J_2 observePointsInFolder(long folderId) {
        B_2 statement = B_2.c(1, "SELECT * FROM points JOIN folders ON points.folderId =?");
        statement.w(1, folderId);
        String[] tables = {"points", "folders"};
        PointsInFolderCallable observer = new PointsInFolderCallable(this, statement);
        return V1.g_2.a(database, false, tables, observer);
    }
}
