/*
 * Builds the SQLite schema behind PointsDatabase and hands out its three DAOs, each created on
 * first request. createOpenHelper wires a RoomOpenHelper delegate whose hooks create, drop and
 * validate the points, track_points, tracks and folders tables plus track_stats_view. The expected
 * definitions in onValidateSchema must mirror createAllTables column for column, because a
 * database that has been created or migrated is checked against them. createInvalidationTracker
 * tells Room which tables to watch, and that the view depends on tracks and track_points, so
 * observers of the view are notified when either table changes. clearAllTables empties the four
 * tables in one transaction and then compacts the file.
 */
package ru.obtavia.db.points

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.ViewInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.folders.FolderDao
import app.folders.FolderDaoImpl
import app.points.PointDao
import app.points.PointDaoImpl
import app.points.MigrationFrom4To5
import app.points.PointsMigration
import app.tracks.TrackStore
import app.tracks.TracksDaoImpl

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class PointsDatabase_Impl : PointsDatabase() {
  /**
   * Kotlin's default lazy mode is synchronized, so at most one TracksDaoImpl is built per database
   * instance, on the first trackDao() call.
   */
  private val _trackDao: Lazy<TrackStore> = lazy {
    TracksDaoImpl(this)
  }

  /**
   * Same lazy pattern as _trackDao; FolderDaoImpl is handed this database instance.
   */
  private val _folderDao: Lazy<FolderDao> = lazy {
    FolderDaoImpl(this)
  }

  private val _pointDao: Lazy<PointDao> = lazy {
    PointDaoImpl(this)
  }

  /**
   * The returned helper opens the file named by config.name through the configured factory, with
   * the RoomOpenHelper built here as its callback.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // 7 is the schema version. The first string after the delegate is the identity hash, the same
    // value createAllTables writes into room_master_table, and RoomOpenHelper compares the stored
    // row against it when opening.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(7) {
      // Runs for a new file, or after dropAllTables during a destructive migration. It creates
      // every table, the trackId index and the view, then records the identity hash.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Names, types, nullability and defaults here have to stay in step with the TableInfo
        // entries in onValidateSchema. For example, DEFAULT 'MAROON' appears there as "'MAROON'"
        // and DEFAULT -1 as "-1".
        db.execSQL("CREATE TABLE IF NOT EXISTS `points` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `colorName` TEXT NOT NULL DEFAULT 'MAROON', `color` INTEGER NOT NULL, `icon` TEXT NOT NULL DEFAULT 'PIN', `creationDate` INTEGER NOT NULL DEFAULT 0, `folderId` INTEGER NOT NULL DEFAULT -1, `visible` INTEGER NOT NULL DEFAULT true, `imagePath` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `track_points` (`pointId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `trackId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `creationDate` INTEGER NOT NULL, `speed` REAL NOT NULL DEFAULT 0, `distanceFromLast` REAL NOT NULL DEFAULT 0)")
        // Expected in validation as a non-unique ascending index on trackId. It is also the column
        // the view joins on.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_track_points_trackId` ON `track_points` (`trackId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `tracks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `creationDate` INTEGER NOT NULL, `name` TEXT NOT NULL, `color` TEXT NOT NULL, `visible` INTEGER NOT NULL, `isLive` INTEGER NOT NULL DEFAULT false)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `folders` (`folderId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `visible` INTEGER NOT NULL, `color` INTEGER NOT NULL, `colorName` TEXT NOT NULL DEFAULT 'NO')")
        // avg_speed is total distance divided by the duration in whole seconds, with the
        // millisecond span integer-divided by 1000, and capped at max speed. Example: distances
        // summing to 500 over 100000 ms give 500/100 = 5, and if max speed is 4 then 4 is
        // returned. If the points span under 1000 ms, the divisor is 0 and SQLite yields NULL, so
        // the WHEN is not true, ELSE is NULL and IFNULL gives 0. The inner JOIN means a track with
        // no points has no row.
        db.execSQL("CREATE VIEW `track_stats_view` AS SELECT \n            tracks.id as track_id, \n            MAX(track_points.creationDate) - MIN(track_points.creationDate) as track_duration, \n            SUM(track_points.distanceFromLast) as total_distance, \n            IFNULL(CASE \n                    WHEN SUM(track_points.distanceFromLast) / ((MAX(track_points.creationDate) - MIN(track_points.creationDate)) / 1000) > MAX(track_points.speed)\n                    THEN MAX(track_points.speed)\n                    ELSE SUM(track_points.distanceFromLast) / ((MAX(track_points.creationDate) - MIN(track_points.creationDate)) / 1000) \n                    END, 0) as avg_speed,\n            MAX(track_points.speed) as max_speed\n        FROM tracks \n        JOIN track_points \n        ON tracks.id = track_points.trackId\n        GROUP BY tracks.id")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // A single row with id 42; INSERT OR REPLACE overwrites any earlier hash rather than
        // adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c2a420e095b5f9d16d5c0ba9b6e21f3')")
      }

      // Drops the view along with the tables, then notifies each registered callback. mCallbacks
      // is null when none were registered, hence the check.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `points`")
        db.execSQL("DROP TABLE IF EXISTS `track_points`")
        db.execSQL("DROP TABLE IF EXISTS `tracks`")
        db.execSQL("DROP TABLE IF EXISTS `folders`")
        db.execSQL("DROP VIEW IF EXISTS `track_stats_view`")
        val _callbacks: List<Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Forwards creation to user callbacks once createAllTables has built the schema.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // mDatabase is assigned and the invalidation tracker initialised before any user onOpen
      // callback runs, so a callback that uses the database finds both in place.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Clears any FTS sync triggers before migrations run. This schema declares no FTS tables,
      // matching the empty shadow-table map in createInvalidationTracker.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Checks the four tables in order and then the view. At the first mismatch it returns a
      // failed result whose text holds the expected and the found definitions; success needs all
      // five to match. Column arguments are name, SQL type, not-null, primary-key position (1 for
      // the key, 0 otherwise), default text and origin.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsPoints: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(12)
        _columnsPoints.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("colorName", TableInfo.Column("colorName", "TEXT", true, 0, "'MAROON'", TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("color", TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("icon", TableInfo.Column("icon", "TEXT", true, 0, "'PIN'", TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("creationDate", TableInfo.Column("creationDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("folderId", TableInfo.Column("folderId", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("visible", TableInfo.Column("visible", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY))
        // imagePath is the only nullable column in points, matching the TEXT column without NOT
        // NULL in createAllTables.
        _columnsPoints.put("imagePath", TableInfo.Column("imagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPoints: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPoints: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPoints: TableInfo = TableInfo("points", _columnsPoints, _foreignKeysPoints, _indicesPoints)
        val _existingPoints: TableInfo = read(db, "points")
        // The message names the table and its entity class, then the expected and found
        // structures, so a failed migration shows exactly which column differs.
        if (!_infoPoints.equals(_existingPoints)) {
          return RoomOpenHelper.ValidationResult(false, """
              |points(ru.obtavia.db.points.PointEntity).
              | Expected:
              |""".trimMargin() + _infoPoints + """
              |
              | Found:
              |""".trimMargin() + _existingPoints)
        }
        val _columnsTrackPoints: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        // The "0" default mirrors DEFAULT 0 on pointId in createAllTables, even though it is also
        // the autoincrement key.
        _columnsTrackPoints.put("pointId", TableInfo.Column("pointId", "INTEGER", true, 1, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPoints.put("trackId", TableInfo.Column("trackId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPoints.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPoints.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPoints.put("creationDate", TableInfo.Column("creationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPoints.put("speed", TableInfo.Column("speed", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPoints.put("distanceFromLast", TableInfo.Column("distanceFromLast", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTrackPoints: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTrackPoints: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // false marks the index as non-unique; the name and ASC order must match the CREATE INDEX
        // statement.
        _indicesTrackPoints.add(TableInfo.Index("index_track_points_trackId", false, listOf("trackId"), listOf("ASC")))
        val _infoTrackPoints: TableInfo = TableInfo("track_points", _columnsTrackPoints, _foreignKeysTrackPoints, _indicesTrackPoints)
        val _existingTrackPoints: TableInfo = read(db, "track_points")
        if (!_infoTrackPoints.equals(_existingTrackPoints)) {
          return RoomOpenHelper.ValidationResult(false, """
              |track_points(ru.obtavia.db.tracks.TrackPointEntity).
              | Expected:
              |""".trimMargin() + _infoTrackPoints + """
              |
              | Found:
              |""".trimMargin() + _existingTrackPoints)
        }
        // Column names in tracks differ from the view's aliases: the view exposes id as track_id.
        val _columnsTracks: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsTracks.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("creationDate", TableInfo.Column("creationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("color", TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("visible", TableInfo.Column("visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // isLive's "false" default mirrors DEFAULT false in createAllTables; visible has no
        // default here or there.
        _columnsTracks.put("isLive", TableInfo.Column("isLive", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTracks: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTracks: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTracks: TableInfo = TableInfo("tracks", _columnsTracks, _foreignKeysTracks, _indicesTracks)
        val _existingTracks: TableInfo = read(db, "tracks")
        if (!_infoTracks.equals(_existingTracks)) {
          return RoomOpenHelper.ValidationResult(false, """
              |tracks(ru.obtavia.db.tracks.TrackEntity).
              | Expected:
              |""".trimMargin() + _infoTracks + """
              |
              | Found:
              |""".trimMargin() + _existingTracks)
        }
        val _columnsFolders: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsFolders.put("folderId", TableInfo.Column("folderId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFolders.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFolders.put("icon", TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFolders.put("visible", TableInfo.Column("visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFolders.put("color", TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // colorName defaults to "'NO'" in folders, unlike "'MAROON'" in points.
        _columnsFolders.put("colorName", TableInfo.Column("colorName", "TEXT", true, 0, "'NO'", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFolders: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesFolders: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoFolders: TableInfo = TableInfo("folders", _columnsFolders, _foreignKeysFolders, _indicesFolders)
        val _existingFolders: TableInfo = read(db, "folders")
        if (!_infoFolders.equals(_existingFolders)) {
          return RoomOpenHelper.ValidationResult(false, """
              |folders(ru.obtavia.db.folders.FolderEntity).
              | Expected:
              |""".trimMargin() + _infoFolders + """
              |
              | Found:
              |""".trimMargin() + _existingFolders)
        }
        // ViewInfo equality compares the name and the whole SQL text. This string must therefore
        // match the CREATE VIEW statement in createAllTables character for character, whitespace
        // and newlines included; editing one without the other fails validation.
        val _infoTrackStatsView: ViewInfo = ViewInfo("track_stats_view", "CREATE VIEW `track_stats_view` AS SELECT \n            tracks.id as track_id, \n            MAX(track_points.creationDate) - MIN(track_points.creationDate) as track_duration, \n            SUM(track_points.distanceFromLast) as total_distance, \n            IFNULL(CASE \n                    WHEN SUM(track_points.distanceFromLast) / ((MAX(track_points.creationDate) - MIN(track_points.creationDate)) / 1000) > MAX(track_points.speed)\n                    THEN MAX(track_points.speed)\n                    ELSE SUM(track_points.distanceFromLast) / ((MAX(track_points.creationDate) - MIN(track_points.creationDate)) / 1000) \n                    END, 0) as avg_speed,\n            MAX(track_points.speed) as max_speed\n        FROM tracks \n        JOIN track_points \n        ON tracks.id = track_points.trackId\n        GROUP BY tracks.id")
        // Reads the stored view definition; a missing view yields a null sql
        val _existingTrackStatsView: ViewInfo = db.query("SELECT name, sql FROM sqlite_master WHERE type = 'view' AND name = 'track_stats_view'").use { cursor ->
          if (cursor.moveToFirst()) {
            // Column 0 is the view name and column 1 its stored CREATE statement.
            ViewInfo(cursor.getString(0), cursor.getString(1))
          } else {
            // A null sql never equals the expected text, so a missing view fails validation with
            // null shown under Found.
            ViewInfo("track_stats_view", null)
          }
        }
        if (!_infoTrackStatsView.equals(_existingTrackStatsView)) {
          return RoomOpenHelper.ValidationResult(false, """
              |track_stats_view(ru.obtavia.db.tracks.TrackStatsView).
              | Expected:
              |""".trimMargin() + _infoTrackStatsView + """
              |
              | Found:
              |""".trimMargin() + _existingTrackStatsView)
        }
        // Reached only after all four tables and the view have matched.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "5c2a420e095b5f9d16d5c0ba9b6e21f3", "1a92f8f64e7f475c2cf07b1e98f99f28")
    // Context and file name come straight from the DatabaseConfiguration; the open callback is the
    // RoomOpenHelper built above.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * The map links track_stats_view to tracks and track_points, so a write to either table also
   * invalidates queries reading the view. points and folders are tracked on their own.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(1)
    val _refreshRuns: HashSet<String> = HashSet<String>(2)
    _refreshRuns.add("tracks")
    _refreshRuns.add("track_points")
    _viewTables.put("track_stats_view", _refreshRuns)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "points", "track_points",
        "tracks", "folders")
  }

  /**
   * Refuses to run on the main thread, and deletes rows inside one transaction so the tables are
   * cleared together or not at all.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // No foreign keys are declared, so the delete order does not matter. The view holds no rows
      // of its own and empties with its tables.
      for (_table in listOf("points", "track_points", "tracks", "folders")) {
        _db.execSQL("DELETE FROM `$_table`")
      }
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs after the transaction has ended; a FULL checkpoint moves write-ahead-log content into
      // the main file. The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection, such as when clearAllTables is called from within another
      // transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * A new list is built on each call, holding MigrationFrom4To5 with versions 4 and 5 and then
   * PointsMigration, in that order.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(MigrationFrom4To5(4, 5))
    _autoMigrations.add(PointsMigration())
    return _autoMigrations
  }

  /**
   * Empty: no AutoMigrationSpec class has to be supplied when building this database.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _specsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _specsSet
  }

  /**
   * Each DAO maps to an empty list, so none of the three requires a type converter to be provided.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _result: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _result.put(TrackStore::class.java, emptyList<Class<*>>())
    _result.put(FolderDao::class.java, emptyList<Class<*>>())
    _result.put(PointDao::class.java, emptyList<Class<*>>())
    return _result
  }

  /**
   * Each accessor returns the lazily built instance, so repeated calls return the same DAO object.
   */
  public override fun trackDao(): TrackStore = _trackDao.value

  public override fun folderDao(): FolderDao = _folderDao.value

  public override fun pointDao(): PointDao = _pointDao.value
}
