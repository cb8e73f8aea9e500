package app.points

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Brings a points-db of any older version up to the current schema (version 7, the one
 * PointsDatabase_Impl creates). What each older version held can't be read from the code, so no
 * step assumes an old schema: every table is rebuilt from the current DDL (the same SQL as
 * PointsDatabase_Impl.createAllTables), the values of the columns the old table shares with it are
 * copied over, a column that is new or was empty gets its default (or 0 / '' when the current schema
 * has none), and the index and the view are created again. Data in existing columns is kept.
 */
open class PointsMigration(startVersion: Int = 5, endVersion: Int = 7) :
    Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // The view reads tracks and track_points, so it goes before they are rebuilt.
        db.execSQL("DROP VIEW IF EXISTS `track_stats_view`")
        TABLES.forEach { (table, ddl) -> rebuild(db, table, ddl) }
        db.execSQL(TRACK_POINTS_INDEX)
        db.execSQL(TRACK_STATS_VIEW)
    }

    private class Column(val name: String, val type: String, val notNull: Boolean, val default: String?)

    private fun columns(db: SupportSQLiteDatabase, table: String): List<Column> =
        db.query("PRAGMA table_info(`$table`)").use { c ->
            val name = c.getColumnIndexOrThrow("name")
            val type = c.getColumnIndexOrThrow("type")
            val notNull = c.getColumnIndexOrThrow("notnull")
            val default = c.getColumnIndexOrThrow("dflt_value")
            generateSequence { if (c.moveToNext()) c else null }.map {
                Column(it.getString(name), it.getString(type), it.getInt(notNull) != 0,
                    if (it.isNull(default)) null else it.getString(default))
            }.toList()
        }

    private fun rebuild(db: SupportSQLiteDatabase, table: String, ddl: String) {
        val old = columns(db, table).map { it.name }.toSet()
        if (old.isEmpty()) {
            db.execSQL(ddl)
            return
        }
        val temp = "${table}_migrated"
        db.execSQL("DROP TABLE IF EXISTS `$temp`")
        db.execSQL(ddl.replace("`$table`", "`$temp`"))
        val current = columns(db, temp)
        val targets = current.filter { it.name in old || it.notNull }
        val values = targets.joinToString { column ->
            val fallback = column.default ?: if (column.type == "TEXT") "''" else "0"
            when {
                column.name !in old -> fallback
                column.notNull -> "IFNULL(`${column.name}`, $fallback)"
                else -> "`${column.name}`"
            }
        }
        db.execSQL(
            "INSERT INTO `$temp` (${targets.joinToString { "`${it.name}`" }}) " +
                "SELECT $values FROM `$table`"
        )
        db.execSQL("DROP TABLE `$table`")
        db.execSQL("ALTER TABLE `$temp` RENAME TO `$table`")
    }

    companion object {
        private val TABLES = listOf(
            "points" to "CREATE TABLE IF NOT EXISTS `points` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `colorName` TEXT NOT NULL DEFAULT 'MAROON', `color` INTEGER NOT NULL, `icon` TEXT NOT NULL DEFAULT 'PIN', `creationDate` INTEGER NOT NULL DEFAULT 0, `folderId` INTEGER NOT NULL DEFAULT -1, `visible` INTEGER NOT NULL DEFAULT true, `imagePath` TEXT)",
            "track_points" to "CREATE TABLE IF NOT EXISTS `track_points` (`pointId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `trackId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `creationDate` INTEGER NOT NULL, `speed` REAL NOT NULL DEFAULT 0, `distanceFromLast` REAL NOT NULL DEFAULT 0)",
            "tracks" to "CREATE TABLE IF NOT EXISTS `tracks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `creationDate` INTEGER NOT NULL, `name` TEXT NOT NULL, `color` TEXT NOT NULL, `visible` INTEGER NOT NULL, `isLive` INTEGER NOT NULL DEFAULT false)",
            "folders" to "CREATE TABLE IF NOT EXISTS `folders` (`folderId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `visible` INTEGER NOT NULL, `color` INTEGER NOT NULL, `colorName` TEXT NOT NULL DEFAULT 'NO')",
        )
        private const val TRACK_POINTS_INDEX =
            "CREATE INDEX IF NOT EXISTS `index_track_points_trackId` ON `track_points` (`trackId`)"
        private const val TRACK_STATS_VIEW = "CREATE VIEW `track_stats_view` AS SELECT \n            tracks.id as track_id, \n            MAX(track_points.creationDate) - MIN(track_points.creationDate) as track_duration, \n            SUM(track_points.distanceFromLast) as total_distance, \n            IFNULL(CASE \n                    WHEN SUM(track_points.distanceFromLast) / ((MAX(track_points.creationDate) - MIN(track_points.creationDate)) / 1000) > MAX(track_points.speed)\n                    THEN MAX(track_points.speed)\n                    ELSE SUM(track_points.distanceFromLast) / ((MAX(track_points.creationDate) - MIN(track_points.creationDate)) / 1000) \n                    END, 0) as avg_speed,\n            MAX(track_points.speed) as max_speed\n        FROM tracks \n        JOIN track_points \n        ON tracks.id = track_points.trackId\n        GROUP BY tracks.id"
    }
}
