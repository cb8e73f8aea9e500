/*
 * Checks that a version-1 points database upgrades to the current schema without losing rows. The
 * test writes the old file with raw SQL at the path the database module opens. It then gets
 * PointsDatabase through Koin and forces it open. Finally it reads back the old rows with their
 * new and defaulted columns.
 */
package app.di4

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.obtavia.db.points.PointsDatabase

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PointsDatabaseMigrationTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun oldPointsDbOpensOnTheCurrentSchemaKeepingItsRows() {
        val context = RuntimeEnvironment.getApplication()
        // A version-1 file holding fewer columns than today, one NULL in a column now NOT NULL, and
        // no folders table or view.
        val file = context.getDatabasePath("points-db").apply { parentFile!!.mkdirs() }
        // The file is created directly by SQLite, without Room, so it holds exactly the old
        // schema.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE points (id INTEGER PRIMARY KEY AUTOINCREMENT, longitude REAL, latitude REAL, name TEXT)")
            db.execSQL("INSERT INTO points (longitude, latitude, name) VALUES (37.5, 55.7, 'Pier')")
            db.execSQL("CREATE TABLE tracks (id INTEGER PRIMARY KEY AUTOINCREMENT, creationDate INTEGER, name TEXT, color TEXT, visible INTEGER)")
            db.execSQL("INSERT INTO tracks (creationDate, name, color, visible) VALUES (1000, NULL, 'RED', 1)")
            // Marking the file as version 1 makes Room run every migration from 1 up to the
            // current version.
            db.version = 1
        }

        val koin = startKoin {
            androidContext(context)
            modules(DatabaseModule.module)
        }.koin
        // Room validates every table, the index and the view against PointsDatabase_Impl on open.
        val db = koin.get<PointsDatabase>().openHelper.writableDatabase

        db.query("SELECT name, description, colorName, icon, folderId, latitude FROM points").use {
            it.moveToFirst()
            assertEquals("Pier", it.getString(0))
            // Columns added by the migrations are filled with their defaults: an empty
            // description, MAROON, PIN, and folder -1.
            assertEquals("", it.getString(1))
            assertEquals("MAROON", it.getString(2))
            assertEquals("PIN", it.getString(3))
            assertEquals(-1L, it.getLong(4))
            assertEquals(55.7, it.getDouble(5), 0.0)
        }
        db.query("SELECT name, color, creationDate, isLive FROM tracks").use {
            it.moveToFirst()
            // The track's NULL name is now an empty string, so the column can be NOT NULL.
            assertEquals("", it.getString(0))
            assertEquals("RED", it.getString(1))
            assertEquals(1000L, it.getLong(2))
            // The new isLive column starts at 0 for existing tracks.
            assertEquals(0L, it.getLong(3))
        }
        // The file now reports schema version 7.
        assertEquals(7, db.version)
        koin.get<PointsDatabase>().close()
    }
}
