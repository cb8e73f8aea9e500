/*
 * Concrete Room database behind SchemesDatabase, at schema version 5, holding three tables:
 * schemes, userSchemes and remoteSchemes. createOpenHelper wraps a RoomOpenHelper delegate that
 * creates, drops and validates those tables, and passes it to the factory from the
 * DatabaseConfiguration. The delegate reports lifecycle events to every registered RoomDatabase
 * callback in mCallbacks. createInvalidationTracker names the same three tables, so observers are
 * told when they change. The two DAOs are built lazily and share this database instance, and the
 * auto-migrations cover versions 3 to 5.
 */
package ru.obtavia.db.schemes

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.database.RemoteSchemesDao
import app.database.RemoteSchemesMigration
import app.database.SchemeDaoImpl
import app.database.SchemeSortMigration
import app.database.UserSchemeDaoImpl
import app.database.UserSchemeDao

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION"
)
class SchemesDatabase_Impl : SchemesDatabase() {
    /**
     * Built on first access and reused afterwards; the DAO runs its queries through this database.
     */
    private val remoteSchemeDaoImpl: SchemeDaoImpl by lazy {
        SchemeDaoImpl(this)
    }

    /**
     * Built lazily like the remote DAO, so neither DAO exists until a getter first asks for it.
     */
    private val userSchemeDaoImpl: UserSchemeDaoImpl by lazy {
        UserSchemeDaoImpl(this)
    }

    /**
     * No FTS shadow tables and no views are mapped, so invalidation covers only the three named
     * tables.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = hashMapOf<String, String>()
        val viewTables = hashMapOf<String, Set<String>>()
        // These names must match the CREATE TABLE statements below, or writes to an unlisted table
        // would not notify observers.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "schemes", "userSchemes", "remoteSchemes")
    }

    /**
     * Assembles the SQLite open helper: the delegate declares version 5 and the identity hash, and
     * Room calls its methods on create, open, migration and validation.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openHelper = RoomOpenHelper (
            config,
            object : RoomOpenHelper.Delegate(5) {
                // Runs only for a fresh database; every statement uses IF NOT EXISTS, so repeating
                // it on existing tables does not fail.
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // Column names, types, NOT NULL flags and DEFAULT texts must agree exactly
                    // with the schemes entry in onValidateSchema, or opening fails validation.
                    db.execSQL (
                        "CREATE TABLE IF NOT EXISTS `schemes` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `image` TEXT NOT NULL, " +
                            "`water` TEXT NOT NULL, `display` INTEGER NOT NULL, `pathToFile` TEXT NOT NULL, `fileVersion` TEXT NOT NULL, " +
                            "`north` REAL NOT NULL, `south` REAL NOT NULL, `west` REAL NOT NULL, `east` REAL NOT NULL, " +
                            "`sort` INTEGER NOT NULL DEFAULT 0, `transparency` REAL NOT NULL DEFAULT 0.0, `isUpdateAvailable` INTEGER NOT NULL DEFAULT 0, " +
                            "PRIMARY KEY(`id`))"
                    )
                    // AUTOINCREMENT on the INTEGER primary key lets SQLite assign ids to inserted
                    // rows that carry none.
                    db.execSQL (
                        "CREATE TABLE IF NOT EXISTS `userSchemes` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`title` TEXT NOT NULL, " +
                            "`display` INTEGER NOT NULL, " +
                            "`pathToFile` TEXT NOT NULL, " +
                            "`sort` INTEGER NOT NULL DEFAULT 0, " +
                            "`transparency` REAL NOT NULL DEFAULT 0.0)"
                    )
                    // productId and the bounding-box and center columns lack NOT NULL, so they can
                    // hold null; validation marks those same columns as nullable.
                    db.execSQL (
                        "CREATE TABLE IF NOT EXISTS `remoteSchemes` (" +
                            "`id` TEXT NOT NULL, " +
                            "`name` TEXT NOT NULL, " +
                            "`preview` TEXT NOT NULL, " +
                            "`free` INTEGER NOT NULL, " +
                            "`purchased` INTEGER NOT NULL, " +
                            "`billingPurchased` INTEGER NOT NULL DEFAULT 0, " +
                            "`productId` TEXT, " +
                            "`fileSize` INTEGER NOT NULL, " +
                            "`fileVersion` TEXT NOT NULL, " +
                            "`waterName` TEXT NOT NULL, " +
                            "`boundingBoxnorth` REAL, " +
                            "`boundingBoxsouth` REAL, " +
                            "`boundingBoxwest` REAL, " +
                            "`boundingBoxeast` REAL, " +
                            "`centerOfSchemelatitude` REAL, " +
                            "`centerOfSchemelongitude` REAL, " +
                            "`pricesgoogle` INTEGER NOT NULL, " +
                            "`pricesapple` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`))"
                    )
                    // Bookkeeping table in which Room keeps the schema identity hash.
                    db.execSQL (
                        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," +
                            "identity_hash TEXT)"
                    )
                    // Row id 42 holds the hash; it must equal the first hash passed to
                    // RoomOpenHelper below, which Room compares on open to detect a schema change.
                    db.execSQL (
                        "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a56388aafb1ff5a2f666aa681dfc8c77')"
                    )
                }

                // Used on destructive migration: all three tables are dropped first, then each
                // callback's onDestructiveMigration runs against the emptied database.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `schemes`")
                    db.execSQL("DROP TABLE IF EXISTS `userSchemes`")
                    db.execSQL("DROP TABLE IF EXISTS `remoteSchemes`")
                    // Callbacks are optional, so the null check skips notification when none are
                    // registered.
                    if (mCallbacks != null) {
                        for (i in mCallbacks!!.indices) {
                            val _item: RoomDatabase.Callback = mCallbacks!!.get(i)
                            _item.onDestructiveMigration(db)
                        }
                    }
                }

                // Runs after createAllTables on a new database; it only forwards the event to each
                // callback in order.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    if (mCallbacks != null) {
                        for (i in mCallbacks!!.indices) {
                            val _item: RoomDatabase.Callback = mCallbacks!!.get(i)
                            _item.onCreate(db)
                        }
                    }
                }

                // Runs on every open, in this order, so callbacks see a database that is already
                // stored and tracked.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    // Stored before tracker setup, because the invalidation tracker and later
                    // queries go through this reference.
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                    if (mCallbacks != null) {
                        for (i in mCallbacks!!.indices) {
                            mCallbacks!!.get(i).onOpen(db)
                        }
                    }
                }

                // Removes FTS sync triggers before any migration so that they cannot interfere
                // with table changes.
                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(db)
                }

                // Builds the expected TableInfo for each table and compares it with what
                // TableInfo.read finds on disk, one table at a time. The first mismatch returns
                // false with an Expected/Found message. Only when all three tables match is the
                // result valid.
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    // Capacity 14 matches the fourteen columns of schemes.
                    val _columnsStoreSchemeEntity: MutableMap<String, TableInfo.Column> = HashMap(14)

                    // Arguments: column name, SQL type, not-null flag, primary-key position (1 for
                    // id, 0 for others), default value and origin.
                    _columnsStoreSchemeEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsStoreSchemeEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsStoreSchemeEntity.put("image", TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsStoreSchemeEntity.put("water", TableInfo.Column("water", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsStoreSchemeEntity.put("display", TableInfo.Column("display", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsStoreSchemeEntity.put("pathToFile", TableInfo.Column("pathToFile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsStoreSchemeEntity.put("fileVersion", TableInfo.Column("fileVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsStoreSchemeEntity.put("north", TableInfo.Column("north", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsStoreSchemeEntity.put("south", TableInfo.Column("south", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsStoreSchemeEntity.put("west", TableInfo.Column("west", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsStoreSchemeEntity.put("east", TableInfo.Column("east", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    // Default text "0" has to equal the DEFAULT 0 clause; if it were "0.0",
                    // validation would report this table as mismatched.
                    _columnsStoreSchemeEntity.put("sort", TableInfo.Column("sort", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsStoreSchemeEntity.put("transparency", TableInfo.Column("transparency", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsStoreSchemeEntity.put("isUpdateAvailable", TableInfo.Column("isUpdateAvailable", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))

                    // No foreign keys or indices are expected, so a table with an extra index
                    // would fail equality.
                    val _foreignKeysStoreSchemeEntity: MutableSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesStoreSchemeEntity: MutableSet<TableInfo.Index> = HashSet(0)
                    val _infoStoreSchemeEntity: TableInfo = TableInfo("schemes", _columnsStoreSchemeEntity, _foreignKeysStoreSchemeEntity, _indicesStoreSchemeEntity)
                    // Reads the live schema of schemes from the database's own metadata.
                    val _existingStoreSchemeEntity: TableInfo = TableInfo.read(db, "schemes")

                    // Example: if an older schemes table lacks isUpdateAvailable, equality fails
                    // and the message prints both column sets, which blocks the open.
                    if (!_infoStoreSchemeEntity.equals(_existingStoreSchemeEntity)) {
                        return RoomOpenHelper.ValidationResult (
                            false,
                            "schemes(ru.obtavia.db.schemes.entities.StoreSchemeEntity).\n Expected:\n$_infoStoreSchemeEntity\n Found:\n$_existingStoreSchemeEntity"
                        )
                    }

                    // Six columns; id is INTEGER here, unlike the TEXT ids of the other two
                    // tables.
                    val _columnsUserSchemeEntity: MutableMap<String, TableInfo.Column> = HashMap(6)

                    _columnsUserSchemeEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUserSchemeEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUserSchemeEntity.put("display", TableInfo.Column("display", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUserSchemeEntity.put("pathToFile", TableInfo.Column("pathToFile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUserSchemeEntity.put("sort", TableInfo.Column("sort", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsUserSchemeEntity.put("transparency", TableInfo.Column("transparency", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))

                    val _foreignKeysUserSchemeEntity: MutableSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesUserSchemeEntity: MutableSet<TableInfo.Index> = HashSet(0)
                    val _infoUserSchemeEntity: TableInfo = TableInfo("userSchemes", _columnsUserSchemeEntity, _foreignKeysUserSchemeEntity, _indicesUserSchemeEntity)
                    val _existingUserSchemeEntity: TableInfo = TableInfo.read(db, "userSchemes")

                    if (!_infoUserSchemeEntity.equals(_existingUserSchemeEntity)) {
                        return RoomOpenHelper.ValidationResult (
                            false,
                            "userSchemes(ru.obtavia.db.schemes.entities.UserSchemeEntity).\n Expected:\n$_infoUserSchemeEntity\n Found:\n$_existingUserSchemeEntity"
                        )
                    }

                    // Eighteen columns; these entries pass the literal 1 as origin where the other
                    // two tables pass TableInfo.CREATED_FROM_ENTITY.
                    val _columnsRemoteSchemeEntity: MutableMap<String, TableInfo.Column> = HashMap(18)
                    _columnsRemoteSchemeEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                    _columnsRemoteSchemeEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                    _columnsRemoteSchemeEntity.put("preview", TableInfo.Column("preview", "TEXT", true, 0, null, 1))
                    _columnsRemoteSchemeEntity.put("free", TableInfo.Column("free", "INTEGER", true, 0, null, 1))
                    _columnsRemoteSchemeEntity.put("purchased", TableInfo.Column("purchased", "INTEGER", true, 0, null, 1))
                    _columnsRemoteSchemeEntity.put("billingPurchased", TableInfo.Column("billingPurchased", "INTEGER", true, 0, "0", 1))
                    // Nullable, matching the plain TEXT column in createAllTables.
                    _columnsRemoteSchemeEntity.put("productId", TableInfo.Column("productId", "TEXT", false, 0, null, 1))
                    _columnsRemoteSchemeEntity.put("fileSize", TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1))
                    _columnsRemoteSchemeEntity.put("fileVersion", TableInfo.Column("fileVersion", "TEXT", true, 0, null, 1))
                    _columnsRemoteSchemeEntity.put("waterName", TableInfo.Column("waterName", "TEXT", true, 0, null, 1))
                    // The six bounding-box and center columns are nullable REAL, like productId.
                    _columnsRemoteSchemeEntity.put("boundingBoxnorth", TableInfo.Column("boundingBoxnorth", "REAL", false, 0, null, 1))
                    _columnsRemoteSchemeEntity.put("boundingBoxsouth", TableInfo.Column("boundingBoxsouth", "REAL", false, 0, null, 1))
                    _columnsRemoteSchemeEntity.put("boundingBoxwest", TableInfo.Column("boundingBoxwest", "REAL", false, 0, null, 1))
                    _columnsRemoteSchemeEntity.put("boundingBoxeast", TableInfo.Column("boundingBoxeast", "REAL", false, 0, null, 1))
                    _columnsRemoteSchemeEntity.put("centerOfSchemelatitude", TableInfo.Column("centerOfSchemelatitude", "REAL", false, 0, null, 1))
                    _columnsRemoteSchemeEntity.put("centerOfSchemelongitude", TableInfo.Column("centerOfSchemelongitude", "REAL", false, 0, null, 1))
                    _columnsRemoteSchemeEntity.put("pricesgoogle", TableInfo.Column("pricesgoogle", "INTEGER", true, 0, null, 1))
                    _columnsRemoteSchemeEntity.put("pricesapple", TableInfo.Column("pricesapple", "INTEGER", true, 0, null, 1))

                    val _foreignKeysRemoteSchemeEntity: MutableSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesRemoteSchemeEntity: MutableSet<TableInfo.Index> = HashSet(0)
                    // Compared against the on-disk remoteSchemes table in the same way as the two
                    // tables above.
                    val _infoRemoteSchemeEntity: TableInfo = TableInfo ( "remoteSchemes", _columnsRemoteSchemeEntity, _foreignKeysRemoteSchemeEntity, _indicesRemoteSchemeEntity)
                    val _existingRemoteSchemeEntity: TableInfo = TableInfo.read(db, "remoteSchemes")

                    if (!_infoRemoteSchemeEntity.equals(_existingRemoteSchemeEntity)) {
                        return RoomOpenHelper.ValidationResult (
                            false,
                            "remoteSchemes(ru.obtavia.db.schemes.entities.RemoteSchemeEntity).\n Expected:\n$_infoRemoteSchemeEntity\n Found:\n$_existingRemoteSchemeEntity"
                        )
                    }
                    // Reached only after all three tables matched.
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            "a56388aafb1ff5a2f666aa681dfc8c77",
            "85575730678fb5813f1580431450bdd7"
        )

        // Passes context, file name and the open helper built above to the configured factory.
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(
            config.context,
            config.name,
            openHelper,
            false
        )

        // The factory comes from the DatabaseConfiguration, so the actual SQLite driver is chosen
        // by whoever builds the database.
        return config.sqliteOpenHelperFactory.create (_sqliteConfig)
    }

    /**
     * Removes all rows but keeps the tables. The deletes run in one transaction, so they all apply
     * together or roll back together.
     */
    override fun clearAllTables() {
        // Throws on the main thread, because the deletes and VACUUM block.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            // Opened through the RoomDatabase so that the transaction runs on the same writable
            // connection.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `schemes`")
            _db.execSQL("DELETE FROM `userSchemes`")
            _db.execSQL("DELETE FROM `remoteSchemes`")
            // Without this call, endTransaction rolls back every delete.
            super.setTransactionSuccessful()
        } finally {
            // Runs even if a delete threw, so the transaction is always closed.
            super.endTransaction()
            // A full WAL checkpoint writes the deletions back into the main database file before
            // it is compacted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * The spec map is ignored because neither migration needs a spec; only the 3 to 4 and 4 to 5
     * steps are listed.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        // Steps run in list order, so a version-3 database goes to 4 first and then to 5.
        _autoMigrations.add(SchemeSortMigration(3, 4))
        _autoMigrations.add(RemoteSchemesMigration(4, 5))
        return _autoMigrations
    }

    /**
     * Empty, because no auto-migration here declares a spec class.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    /**
     * Maps each DAO class to the type converters it needs; here both need none.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()

        // Empty list: RemoteSchemesDao requires no type converter.
        _typeConvertersMap.put(RemoteSchemesDao::class.java, emptyList())
        _typeConvertersMap.put(UserSchemeDao::class.java, emptyList())

        return _typeConvertersMap
    }

    /**
     * Each access returns the same lazily built UserSchemeDaoImpl.
     */
    override val userSchemeDao: UserSchemeDao
        get() {
            return userSchemeDaoImpl
        }

    /**
     * Typed as RemoteSchemesDao but backed by the single SchemeDaoImpl built on first access.
     */
    override val remoteSchemeDao: RemoteSchemesDao
        get() {
            return remoteSchemeDaoImpl
        }
}
