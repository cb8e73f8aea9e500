package app.tracks;

import V1.D_2;
import V1.x_2;

import java.util.concurrent.Callable;

import v6.w_2;

public final class DeleteAllPointsCallable implements Callable {
    public final TracksDaoImpl dao;

    public DeleteAllPointsCallable(TracksDaoImpl dao) {
        super();
        this.dao = dao;
    }

    @Override
    public final Object call() {
        D_2 stmt = dao.deleteAllPointsStatement;
        x_2 database = dao.database;
        a2.f_2 statement = stmt.a();

        try {
            database.c();

            try {
                // The value from l() is discarded. The caller only gets w_2.a after a completed
                // run.
                statement.l();
                database.n();
            } finally {
                database.j();
            }
        } finally {
            stmt.c(statement);
        }

        return w_2.a;
    }
}
