package app.tracks;

import V1.D_2;
import V1.x_2;

/**
 * Deletes every point whose trackId equals the single bound parameter.
 */
public final class DeletePointsByTrackStatement extends D_2 {
    public DeletePointsByTrackStatement(x_2 db) {
        super(db);
    }

    @Override
    public final String b() {
        return "DELETE FROM track_points WHERE trackId=?";
    }
}
