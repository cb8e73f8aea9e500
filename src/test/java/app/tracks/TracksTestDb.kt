/*
 * Builds a Room database by hand that holds only the track_points and tracks tables and the
 * track_stats_view, for tests that need a TrackStore. The _Impl suffix matches the name Room's
 * builder looks up by reflection, so the builder can create this class. createOpenHelper creates
 * the schema through RoomOpenHelper. createInvalidationTracker tells Room which tables the view
 * reads, so observers of the view are notified when either table changes.
 */
package app.tracks

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The tracks tables of points-db alone, for tests while PointsDatabase waits for its migrations. */
abstract class TracksTestDb : RoomDatabase() {
    /**
     * Built on first access, with this database passed to TracksDaoImpl.
     */
    val trackDao: TrackStore by lazy { TracksDaoImpl(this) }
}

@Suppress("ClassName")
class TracksTestDb_Impl : TracksTestDb() {
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // 7 is the version RoomOpenHelper records. The same string is passed as both identity
        // hashes, and onValidateSchema reports any opened schema as valid.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(7) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `track_points` (`pointId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `trackId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `creationDate` INTEGER NOT NULL, `speed` REAL NOT NULL DEFAULT 0, `distanceFromLast` REAL NOT NULL DEFAULT 0)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `tracks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `creationDate` INTEGER NOT NULL, `name` TEXT NOT NULL, `color` TEXT NOT NULL, `visible` INTEGER NOT NULL, `isLive` INTEGER NOT NULL DEFAULT false)")
                // The view uses an inner JOIN, so a track without points has no row; avg_speed is
                // always 0. track_duration is the span of the points' creationDate, for example
                // points at 1000 and 4000 give 3000.
                db.execSQL("CREATE VIEW `track_stats_view` AS SELECT tracks.id as track_id, MAX(track_points.creationDate) - MIN(track_points.creationDate) as track_duration, SUM(track_points.distanceFromLast) as total_distance, 0 as avg_speed, MAX(track_points.speed) as max_speed FROM tracks JOIN track_points ON tracks.id = track_points.trackId GROUP BY tracks.id")
            }
            override fun dropAllTables(db: SupportSQLiteDatabase) {}
            override fun onCreate(db: SupportSQLiteDatabase) {}
            // Initializing the invalidation tracker on open is needed for observed queries to be
            // notified of writes.
            override fun onOpen(db: SupportSQLiteDatabase) { internalInitInvalidationTracker(db) }
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, "tracks-test", "tracks-test")
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration(config.context, config.name, callback))
    }

    /**
     * Maps the view to its two base tables; both tables are listed as tracked.
     */
    override fun createInvalidationTracker() = InvalidationTracker(
        this, HashMap(), hashMapOf("track_stats_view" to setOf("tracks", "track_points")), "track_points", "tracks"
    )

    override fun clearAllTables() {}
}
