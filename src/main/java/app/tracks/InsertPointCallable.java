package app.tracks;

import V1.x_2;

import java.util.concurrent.Callable;

public final class InsertPointCallable implements Callable {
    public final TracksDaoImpl dao;
    public final TrackPointEntity point;

    public InsertPointCallable(TracksDaoImpl dao, TrackPointEntity point) {
        this.dao = dao;
        this.point = point;
    }

    /**
     * OR ABORT insert: a colliding key makes g throw, n() is skipped, and j() still runs.
     */
    @Override
    public final Object call() {
        TracksDaoImpl dao = this.dao;
        x_2 db = dao.database;
        db.c();

        Long result;
        try {
            result = dao.pointInsertAbort.g(this.point);
            db.n();
        } finally {
            db.j();
        }
        return result;
    }
}
