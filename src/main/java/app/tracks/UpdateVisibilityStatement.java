package app.tracks;

import V1.D_2;
import V1.x_2;

/**
 * Parameter 1 is the visible flag and parameter 2 the track id.
 */
public final class UpdateVisibilityStatement extends D_2 {
    public UpdateVisibilityStatement(x_2 db) {
        super(db);
    }

    @Override
    public final String b() {
        return "UPDATE tracks SET visible=? WHERE id=?";
    }
}
