package app.points;

import V1.D_2;
import V1.x_2;

public final class DeleteOneStatement extends D_2 {
    public DeleteOneStatement(x_2 database) {
        super(database);
    }

    @Override
    public String b() {
        // The single placeholder is bound from the id passed to deletePointById.
        return "DELETE FROM points WHERE id=?";
    }
}
