package app.points;

import V1.x_2;

public final class PointDeleteAdapter extends V1.j_2 {
    public PointDeleteAdapter(x_2 database, int i) {
        super(database, i);
    }

    @Override
    public String b() {
        return "DELETE FROM `points` WHERE `id` = ?";
    }

    @Override
    public void d(a2.f_2 statement, Object obj) {
        Point point = (Point) obj;
        // Only the id is bound; the other fields of the point are ignored.
        statement.w(1, point.id);
    }
}
