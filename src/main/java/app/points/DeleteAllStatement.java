package app.points;

import V1.D_2;
import V1.x_2;

public final class DeleteAllStatement extends D_2 {
    public DeleteAllStatement(x_2 database) {
        super(database);
    }

    @Override
    public String b() {
        // No WHERE clause, so the whole points table is cleared.
        return "DELETE FROM points";
    }
}
