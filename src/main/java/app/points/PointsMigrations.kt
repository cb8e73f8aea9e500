package app.points

/** The manual steps DatabaseModule adds; each brings its version up to the current schema (PointsMigration). */
object PointsMigrations {
    val migration1To2 = PointsMigration(1, 2)
    val migration2To3 = PointsMigration(2, 3)
    val migration3To4 = PointsMigration(3, 4)
    val migration4To5 = PointsMigration(4, 5)
}
