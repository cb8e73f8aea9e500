package app.tracks;

import V1.D_2;
import V1.x_2;

import java.util.concurrent.Callable;

import v6.w_2;

public final class DeleteAllTracksCallable implements Callable {
    public final TracksDaoImpl dao;

    public DeleteAllTracksCallable(TracksDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() {
        TracksDaoImpl dao = this.dao;

        D_2 stmt = dao.deleteAllTracksStatement;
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
