package app.tracks;

import V1.x_2;

import java.util.concurrent.Callable;

public final class DeleteTrackCallable implements Callable {
    public final TracksDaoImpl dao;

    public final long trackId;

    public DeleteTrackCallable(TracksDaoImpl dao, long trackId) {
        this.dao = dao;
        this.trackId = trackId;
    }

    @Override
    public final Object call() {
        TracksDaoImpl dao = this.dao;
        DeleteTrackStatement stmt = dao.deleteTrackStatement;
        x_2 database = dao.database;

        a2.f_2 statement = stmt.a();
        // The id is bound before the try. The outer finally hands the statement back even if
        // database.c() throws.
        statement.w(1, trackId);
        Integer f;

        try {
            database.c();

            try {
                f = statement.l();
                database.n();
            } finally {
                database.j();
            }
        } finally {
            stmt.c(statement);
        }

        // Returns the Integer from l(), or propagates its exception.
        return f;
    }
}
