package app.tracks;

import V1.D_2;
import V1.x_2;

/**
 * Clears isLive on every track row, with no bound parameters.
 */
public final class ClearLiveStatement extends D_2 {
    public ClearLiveStatement(x_2 db) {
        super(db);
    }

    @Override
    public final String b() {
        return "UPDATE tracks SET isLive=0";
    }
}
