package app.points

/** The 4 -> 5 step PointsDatabase_Impl lists among its auto migrations: the same upgrade as PointsMigration. */
class MigrationFrom4To5(startVersion: Int, endVersion: Int) : PointsMigration(startVersion, endVersion)
