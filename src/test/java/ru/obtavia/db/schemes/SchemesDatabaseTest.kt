/*
 * Robolectric tests of SchemesDatabase. Its DAO is round-tripped on an in-memory database,
 * RemoteSchemesDataSourceImpl is tested over userSchemeDao, and a version-1 file written with raw
 * SQL is migrated through both migrations. A plain Application replaces the app's, so the app's
 * own startup does not run. Each test stores its database in db so that the @After method closes
 * it.
 */
package ru.obtavia.db.schemes

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.database.SchemeMigrations
import app.datasources.RemoteSchemesDataSourceImpl
import app.map.model.Coordinates
import entity.Scheme
import entity.UserScheme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.obtavia.domain.models.BoundingBox
import ru.obtavia.domain.models.Prices

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SchemesDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Null until a test builds its database. The safe call lets close() run after a test that
     * failed before building one.
     */
    private var db: SchemesDatabase? = null

    @After
    fun close() {
        db?.close()
    }

    /**
     * Builds a Scheme with fixed values except id, display flag and sort, so equality checks
     * compare whole rows.
     */
    private fun scheme(id: String, display: Boolean = true, sort: Int = 0) =
        Scheme(id, "title $id", "img", "Volga", display, "/f/$id", "2.0", 1.0, 2.0, 3.0, 4.0, sort, 0.5f, false)

    /**
     * Builds a remote scheme with an optional bounding box and centre, so one test can check that
     * both survive a round trip.
     */
    private fun remote(id: String, box: BoundingBox? = null, center: Coordinates? = null) =
        app.map.model.Scheme(id, "name $id", "p", box, center, free = false, purchased = false, fileSize = 10, fileVersion = "1", prices = Prices(5, 6), waterName = "Oka")

    @Test
    fun storeAndUserSchemesRoundTrip() = runBlocking {
        val dao = Room.inMemoryDatabaseBuilder(context, SchemesDatabase::class.java).build().also { db = it }.remoteSchemeDao
        dao.insertScheme(scheme("a", sort = 3))
        dao.insertScheme(scheme("b", display = false, sort = 7))
        // Its sort is 2, which getMaxUserSchemeSort returns below. The generated id is read back
        // from the query instead of being assumed.
        dao.insertUserScheme(UserScheme(0, "mine", true, "/f/mine", 2, 0.1f))

        assertEquals(listOf(scheme("a", sort = 3), scheme("b", display = false, sort = 7)), dao.queryAllSchemes().first())
        assertEquals(listOf("a"), dao.queryDisplayedSchemes().first().map { it.id })
        // The highest sort over all schemes, hidden ones included: 7 from b.
        assertEquals(7, dao.getMaxSchemeSort())
        assertEquals(2, dao.getMaxUserSchemeSort())
        val user = dao.queryUserSchemes().first().single()
        assertEquals("/f/mine", user.pathToFile)

        // Update queries return the number of rows they changed: 1 for a single existing id.
        assertEquals(1, dao.setSchemeDisplay("b", true))
        assertEquals(1, dao.setSchemeFileVersion("b", "3.0"))
        dao.setSchemeUpdateAvailable("b", true)
        val b = dao.queryScheme("b")!!
        assertTrue(b.display && b.isUpdateAvailable)
        assertEquals("3.0", b.fileVersion)
        // The user scheme's numeric id is passed as text.
        assertEquals(1, dao.setUserSchemeDisplay(user.id.toString(), false))
        assertTrue(dao.queryDisplayedUserSchemes().first().isEmpty())

        assertEquals(1, dao.deleteScheme("a"))
        assertEquals(1, dao.deleteUserScheme(user.id))
        assertEquals(listOf("b"), dao.getAllSchemeIds())
        assertNull(dao.queryScheme("a"))
    }

    @Test
    fun remoteSchemesRefreshAndPurchaseFlags() = runBlocking {
        val source = RemoteSchemesDataSourceImpl(
            Room.inMemoryDatabaseBuilder(context, SchemesDatabase::class.java).build().also { db = it }.userSchemeDao
        )
        // Saved before the refresh, so the null at the end shows that refreshSchemes drops rows
        // missing from its new list.
        source.saveSchemes(listOf(remote("old")))
        val withParts = remote("x", BoundingBox(1.0, 2.0, 3.0, 4.0), Coordinates(55.5, 37.5))
        source.refreshSchemes(listOf(withParts, remote("y")))

        // The scheme with a box and centre comes back equal, so both are stored and read back
        // whole.
        assertEquals(listOf(withParts, remote("y")), source.getAllSchemes().first())
        assertEquals(1, source.setPurchasedStatusForScheme("y"))
        assertTrue(source.getSavedSchemeFlow("y").first()!!.purchased)
        // 2 counts both remaining rows, x and y, including x, which was not purchased.
        assertEquals(2, source.clearPurchasedStatusForAllSchemes())
        assertFalse(source.getSavedSchemeFlow("y").first()!!.purchased)
        assertNull(source.getSavedSchemeFlow("old").first())
    }

    @Test
    fun migrationFromVersionOneKeepsRows() = runBlocking {
        // Writes a database with the version-1 schemes table and one row, under the name Room
        // opens below.
        val file = context.getDatabasePath("schemes-db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL(
                "CREATE TABLE schemes (id TEXT NOT NULL, title TEXT NOT NULL, image TEXT NOT NULL, water TEXT NOT NULL, " +
                    "display INTEGER NOT NULL, pathToFile TEXT NOT NULL, PRIMARY KEY(id))"
            )
            v1.execSQL("INSERT INTO schemes VALUES ('s1', 'Old', 'img', 'Don', 1, '/f/s1')")
            // Version 1 makes Room apply migration1To2 and then migration2To3 when it opens the
            // file.
            v1.version = 1
        }

        val migrated = Room.databaseBuilder(context, SchemesDatabase::class.java, "schemes-db")
            .addMigrations(SchemeMigrations.migration1To2, SchemeMigrations.migration2To3)
            .build().also { db = it }

        val kept = migrated.remoteSchemeDao.queryScheme("s1")!!
        // Columns added by the migrations take their defaults: a fixed file version, zero bounds
        // and sort, 0f and false. The version-1 columns keep their values.
        assertEquals(Scheme("s1", "Old", "img", "Don", true, "/f/s1", "01.06.2021", 0.0, 0.0, 0.0, 0.0, 0, 0f, false), kept)
        // The user-scheme table exists after migration and starts empty.
        assertTrue(migrated.userSchemeDao.getAllSchemes().first().isEmpty())
    }
}
