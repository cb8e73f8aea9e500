package app.tracks;

import V1.D_2;
import V1.x_2;

/**
 * No WHERE clause, so every row in track_points is removed.
 */
public final class DeleteAllPointsStatement extends D_2 {
    public DeleteAllPointsStatement(x_2 db) {
        super(db);
    }

    @Override
    public final String b() {
        return "DELETE FROM track_points";
    }
}
