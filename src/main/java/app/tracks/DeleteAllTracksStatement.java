package app.tracks;

import V1.D_2;
import V1.x_2;

/**
 * No WHERE clause, so every row in tracks is removed.
 */
public final class DeleteAllTracksStatement extends D_2 {
    public DeleteAllTracksStatement(x_2 db) {
        super(db);
    }

    @Override
    public final String b() {
        return "DELETE FROM tracks";
    }
}
