package app.tracks;

import V1.D_2;
import V1.x_2;

/**
 * The single bound parameter is the id of the track to delete.
 */
public final class DeleteTrackStatement extends D_2 {
    public DeleteTrackStatement(x_2 db) {
        super(db);
    }

    @Override
    public final String b() {
        return "DELETE FROM tracks WHERE id=?";
    }
}
