package app.tracks;

import V1.x_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertPointsCallable implements Callable {
    public final TracksDaoImpl dao;
    public final List points;

    public InsertPointsCallable(TracksDaoImpl dao, ArrayList points) {
        this.dao = dao;
        this.points = points;
    }

    @Override
    public final Object call() {
        TracksDaoImpl dao = this.dao;
        x_2 db = dao.database;
        db.c();

        x6.b result;

        try {
            List points = this.points;
            result = dao.pointInsertReplace.h(points);
            db.n();
        } finally {
            db.j();
        }

        return result;
    }
}
