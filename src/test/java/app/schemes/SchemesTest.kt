/*
 * Runs the scheme store, download, licence check and my-schemes persistence against a
 * BackendServer and an in-memory SchemesDatabase wired through Koin. setUp sets the server URL,
 * then loads the app's schemesModule beside bindings for tokens, the two scheme DAOs and a
 * FileRepository rooted in filesDir. Results arrive from background threads through view model
 * values or the payment repository's progress state. waitFor therefore drains the main looper and
 * polls under a 10 s limit. Tests that reach protected endpoints sign in first; the persistence
 * test uses only the database.
 */
package app.schemes

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.room.Room
import app.data.repository.UserRepositoryImpl
import app.di2.schemesModule
import app.di3.JsonSettings
import app.domain.repository.FileRepository
import app.domain.repository.PaymentRepository
import app.domain.repository.SessionRepository
import app.domain.repository.TokenStorage
import app.map.model.DownloadResult
import app.map.model.Scheme
import app.map.model.StoreScheme
import app.map.model.TaskState
import app.map.model.TrackWithPoints
import app.melrevan.SchemesStoreViewModel
import app.network.ApiService
import app.prefs.LocalStorage
import backend.BackendServer
import app.di3.ApiSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.obtavia.app.services.AlarmReceiver
import ru.obtavia.db.schemes.SchemesDatabase
import ru.obtavia.domain.InitiatePhoneCallResponseBody
import ru.obtavia.domain.models.CodeAuthorizationResponseBody
import usecase.DownloadUseCase
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit

/** The schemes jobs against the stand-in backend and an in-memory schemes-db. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SchemesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer(port = 0).start()
    /**
     * Main-thread queries are allowed because the test thread calls the repository directly
     * through runBlocking.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, SchemesDatabase::class.java).allowMainThreadQueries().build()
    private lateinit var koin: Koin

    /** Files kept in the app's files folder; only what the schemes jobs call. */
    private val files = object : FileRepository {
        override fun getSharingDir(): File = context.filesDir
        // Deletes the path as given; the other members throw, so any unexpected use fails the
        // test.
        override suspend fun delete(path: String): Boolean = File(path).delete()
        override suspend fun deleteSharingFileAt(path: String) = throw UnsupportedOperationException()
        override fun openOutputStream(filePath: String) = throw UnsupportedOperationException()
        override fun openInputStream(filePath: String) = throw UnsupportedOperationException()
        override suspend fun createSharingFile(trackWithPoints: TrackWithPoints) = throw UnsupportedOperationException()
        override suspend fun write(fileName: String, stream: InputStream) = throw UnsupportedOperationException()
        override suspend fun deleteSharingFile(track: TrackWithPoints) = throw UnsupportedOperationException()
    }

    @Before
    fun setUp() {
        ApiSettings.baseUrl = server.baseUrl
        koin = startKoin {
            androidContext(context)
            modules(JsonSettings.jsonModule, schemesModule, module {
                factory { LocalStorage(androidContext()) }
                // A single, so signIn's saved token is the one the schemes code reads.
                single<TokenStorage> { UserRepositoryImpl(get(), get()) }
                // Both DAOs come from the one in-memory database, so the store, downloads and
                // my-schemes share the same data.
                single { db.remoteSchemeDao }
                single { db.userSchemeDao }
                single<FileRepository> { files }
            })
        }.koin
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
        server.stop()
    }

    private fun signIn(phone: String) = runBlocking {
        val api = koin.get<ApiService>()
        api.sendAuthCode(InitiatePhoneCallResponseBody(phone))
        val result = api.authorizePhone(CodeAuthorizationResponseBody(phone, server.codeSentTo(phone)!!)).body()!!
        // Only the access token is saved; no refresh token is kept.
        koin.get<TokenStorage>().saveAccessToken(result.accessToken)
    }

    /** Runs the main looper until [done] holds (IO work finishes on its own threads). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // The deadline is 10,000 ms from the start; once it passes, this assertion fails with
            // "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun storeList(waterId: String): List<Scheme> {
        val viewModel = koin.get<SchemesStoreViewModel>()
        // waterId is set before loading starts, since it selects which water body's schemes the
        // store lists.
        viewModel.waterId = waterId
        viewModel.startLoadingSchemes()
        // schemes stays null until the list has loaded.
        waitFor { viewModel.schemes.value != null }
        return viewModel.schemes.value!!
    }

    /** Starts the download and waits for its last reported state. */
    private fun download(scheme: Scheme): TaskState {
        // The progress state is taken once and then polled, because download reports into it
        // instead of returning a result.
        val progress = koin.get<PaymentRepository>().getProgressState()
        koin.get<DownloadUseCase>().download(scheme, isUpdate = false)
        // Matches on this scheme's id, so a Completed state left by an earlier download is not
        // mistaken for this one.
        waitFor { progress.value.scheme?.id == scheme.id && progress.value.progress is TaskState.Completed }
        return progress.value.progress
    }

    @Test
    fun storeListsTheWaterBodysSchemesAndMarksDownloadedOnesFinished() {
        signIn("+70000000001")
        val schemes = storeList("w-volga")
        assertEquals(listOf("s-volga-free", "s-volga-delta"), schemes.map { it.id })
        assertEquals(listOf(true, false), schemes.map { it.free })
        assertEquals("s-ladoga-north", storeList("w-ladoga").single().id)

        // Saving to my schemes can finish after the download reports completion, so it is awaited
        // separately.
        download(schemes.first())
        waitFor { runBlocking { koin.get<SessionRepository>().findRoute("s-volga-free") } != null }
        val again = storeList("w-volga")
        // Reloaded, the downloaded free scheme shows Finished, while the untouched paid one shows
        // Canceled.
        assertEquals(listOf(TaskState.Finished, TaskState.Canceled), again.map { it.downloadingProgress })
    }

    @Test
    fun downloadReportsCompletionAndLandsWhereTheTileDatabaseReads() {
        signIn("+70000000002")
        val free = storeList("w-volga").first { it.free }
        val done = (download(free) as TaskState.Completed).result as DownloadResult.Success
        // The file is named after the scheme id inside getSharingDir, which here is filesDir.
        val file = File(context.filesDir, "s-volga-free.mbtiles")
        assertEquals(file.path, done.path)
        assertArrayEquals(File("stubs/backend/data/files/s-volga-free.mbtiles").readBytes(), file.readBytes())
        // My schemes keep it with that path and the scheme's bounds.
        waitFor { runBlocking { koin.get<SessionRepository>().findRoute("s-volga-free") } != null }
        val kept = runBlocking { koin.get<SessionRepository>().findRoute("s-volga-free") }!!
        assertEquals(file.path, kept.pathToFile)
        // A delta of 0.0 demands the exact bound the server gave.
        assertEquals(46.40, kept.north, 0.0)
    }

    @Test
    fun paidSchemeCannotBeDownloadedWithoutPurchase() {
        signIn("+70000000003")
        val paid = storeList("w-volga").first { !it.free }
        // An unbought paid scheme still ends in Completed, but it carries a Failure result, and
        // neither a file nor a record remains.
        val failed = (download(paid) as TaskState.Completed).result
        assertTrue(failed is DownloadResult.Failure)
        assertFalse(File(context.filesDir, "s-volga-delta.mbtiles").exists())
        assertEquals(null, runBlocking { koin.get<SessionRepository>().findRoute("s-volga-delta") })
    }

    /**
     * Builds a saved scheme with a unit bounds box, pointing at the given file.
     */
    private fun stored(id: String, file: File) = StoreScheme(
        id = id, title = id, image = "", water = "Волга", pathToFile = file.path, fileVersion = "1",
        north = 1.0, south = 0.0, west = 0.0, east = 1.0
    )

    @Test
    fun licenceCheckRemovesUnlicensedSchemeAndKeepsFreeOne() {
        signIn("+70000000004")
        val repository = koin.get<SessionRepository>()
        val freeFile = File(context.filesDir, "free.mbtiles").apply { writeText("tiles") }
        val paidFile = File(context.filesDir, "paid.mbtiles").apply { writeText("tiles") }
        runBlocking {
            repository.saveRoute(stored("s-volga-free", freeFile))
            repository.saveRoute(stored("s-volga-delta", paidFile))
        }

        // the alarm's broadcast: the receiver holds it open until the check ends
        val alarm = Intent(context, AlarmReceiver::class.java)
        context.sendBroadcast(alarm)
        // The check has run once the unlicensed scheme's record is gone.
        waitFor { runBlocking { repository.findRoute("s-volga-delta") } == null }
        // Looks up the single registered AlarmReceiver to inspect how it handled the broadcast.
        val receiver = shadowOf(shadowOf(context).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<AlarmReceiver>().single())
        // wentAsync shows that the receiver called goAsync instead of finishing inside onReceive.
        assertTrue(receiver.wentAsync())
        // Waits up to 5 s for that pending result to be finished, which happens when the check
        // ends.
        shadowOf(receiver.originalPendingResult).future.get(5, TimeUnit.SECONDS)

        // The paid scheme's file is deleted along with its record, while the free scheme and its
        // file stay.
        assertFalse(paidFile.exists())
        assertTrue(freeFile.exists())
        assertEquals(listOf("s-volga-free"), runBlocking { repository.getRoutes().first() }.map { it.id })
    }

    @Test
    fun myShownStateAndSortOrderPersist() = runBlocking {
        val repository = koin.get<SessionRepository>()
        // The files are never opened here, so relative paths that don't exist are enough.
        repository.saveRoute(stored("a", File("a")))
        repository.saveRoute(stored("b", File("b")))
        // New schemes sort after the existing ones.
        assertEquals(listOf("a", "b"), repository.getRoutes().first().map { it.id })

        // a is hidden and given sort 5, so ordered by sort b comes first.
        repository.setSessionFlag("a", false)
        repository.insertRoute("a", 5)

        assertEquals(listOf("b" to true, "a" to false), repository.getRoutes().first().sortedBy { it.sort }.map { it.id to it.display })
        // getEvents lists only schemes still shown, so hidden a drops out.
        assertEquals(listOf("b"), repository.getEvents().first().map { it.id })
    }
}
