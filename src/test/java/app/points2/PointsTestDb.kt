/*
 * Builds a Room database by hand with only the points and folders tables, so the point and folder
 * DAOs can run against in-memory SQLite. PointsTestDb exposes lazily created DAO implementations
 * bound to itself. PointsTestDb_Impl is the class Room's builder loads by its _Impl naming
 * convention. It creates both tables when the database is first opened, reports any schema as
 * valid, and gives the DAOs an invalidation tracker on both tables, so observed queries re-emit
 * after writes.
 */
package app.points2

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.folders.FolderDao
import app.folders.FolderDaoImpl
import app.points.PointDao
import app.points.PointDaoImpl

/**
 * The points and folders tables of points-db (schema as in PointsDatabase_Impl), for tests until
 * PointsDatabase itself builds.
 */
abstract class PointsTestDb : RoomDatabase() {
    /**
     * lazy, so each DAO is created once per database, on first use after the builder has
     * initialised it.
     */
    val pointDao: PointDao by lazy { PointDaoImpl(this) }
    val folderDao: FolderDao by lazy { FolderDaoImpl(this) }
}

@Suppress("ClassName")
class PointsTestDb_Impl : PointsTestDb() {
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Version 1 with identity hash "test"; the room_master_table row written below stores the
        // same hash, so Room's identity check on open matches.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // The column defaults apply when an insert omits a value, for example folderId -1
                // and icon PIN.
                db.execSQL("CREATE TABLE IF NOT EXISTS `points` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `colorName` TEXT NOT NULL DEFAULT 'MAROON', `color` INTEGER NOT NULL, `icon` TEXT NOT NULL DEFAULT 'PIN', `creationDate` INTEGER NOT NULL DEFAULT 0, `folderId` INTEGER NOT NULL DEFAULT -1, `visible` INTEGER NOT NULL DEFAULT true, `imagePath` TEXT)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `folders` (`folderId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `visible` INTEGER NOT NULL, `color` INTEGER NOT NULL, `colorName` TEXT NOT NULL DEFAULT 'NO')")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'test')")
            }
            override fun dropAllTables(db: SupportSQLiteDatabase) {}
            override fun onCreate(db: SupportSQLiteDatabase) {}
            // Stores the opened database and starts invalidation tracking on it; the observed
            // flows in the DAOs depend on this to re-emit.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }
            // Every schema is accepted, so a column mismatch shows up only as an SQL error when a
            // query runs.
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, "test", "test")
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration(config.context, config.name, callback)
        )
    }

    /**
     * Change notifications cover just these two tables.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, "points", "folders")

    override fun clearAllTables() {}
}
