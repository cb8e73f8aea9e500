/*
 * Tests BaseSettingsViewModel under Robolectric. The view model is wired by hand to real
 * repository implementations that talk to a local BackendServer. setUp points ApiSettings.baseUrl
 * at the server before starting Koin, and gives Koin the DAOs of an in-memory SchemesDatabase; the
 * ApiService and PaymentRepository come from Koin. Each test drives the view model or the stores
 * directly and reads LiveData through latest, which pumps the main looper. tearDown stops Koin,
 * closes the database and stops the server, so every test starts with its own Koin, database and
 * server.
 */
package app.settings

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import app.data.repository.AuthRepositoryImpl
import app.data.repository.NewsRepositoryImpl
import app.data.repository.SettingsRepositoryImpl
import app.data.repository.UserRepositoryImpl
import app.di3.ApiSettings
import app.di3.JsonSettings
import app.domain.repository.PaymentRepository
import app.domain.repository.SettingsRepository
import app.domain.repository.TokenStorage
import app.map.model.AuthState
import app.map.model.AzimuthSensorType
import app.prefs.LocalStorage
import app.prefs.SettingsStore
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.room.Room
import app.di2.schemesModule
import org.koin.dsl.module
import ru.obtavia.db.schemes.SchemesDatabase

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseSettingsViewModelTest {
    /**
     * Started when the test instance is built, so its baseUrl is ready before setUp runs.
     */
    private val server = BackendServer(port = 0).start()
    private val context = RuntimeEnvironment.getApplication()
    private val settings: SettingsRepository = SettingsRepositoryImpl(SettingsStore(context))
    private lateinit var tokens: TokenStorage
    private lateinit var viewModel: BaseSettingsViewModel
    /**
     * allowMainThreadQueries lets the DAOs run on the test thread, which Robolectric uses as the
     * main thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, SchemesDatabase::class.java).allowMainThreadQueries().build()

    @Before
    fun setUp() {
        // Set before startKoin, so anything Koin builds from ApiSettings gets this server's
        // address.
        ApiSettings.baseUrl = server.baseUrl
        val koin = startKoin {
            androidContext(context)
            // The inline module hands Koin the two DAOs of the in-memory database built above.
            modules(JsonSettings.jsonModule, schemesModule, module { single { db.remoteSchemeDao }; single { db.userSchemeDao } })
        }.koin
        val api = koin.get<app.network.ApiService>()
        tokens = UserRepositoryImpl(LocalStorage(context), api)
        // Every repository here is built directly except PaymentRepository, which is taken from
        // Koin.
        viewModel = BaseSettingsViewModel(AuthRepositoryImpl(api), tokens, settings, koin.get<PaymentRepository>(), NewsRepositoryImpl(api))
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
        server.stop()
    }

    /**
     * Registers an observer and idles the main looper 100 times with 10 ms sleeps (about one
     * second), so background work can post values. It returns the last value seen, or null if
     * nothing was emitted.
     */
    private fun <T> LiveData<T>.latest(): T? {
        var value: T? = null
        observeForever { value = it }
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value
    }

    @Test
    fun aSensorChosenOnTheScreenIsWhatTheStoreReads() {
        // As SensorTypeSelectedListener does with the spinner's item.
        viewModel.settingsRepository.setAzimuthSensorType(AzimuthSensorType.ACCELEROMETER_MAGNETIC_FIELD)
        assertEquals(AzimuthSensorType.ACCELEROMETER_MAGNETIC_FIELD, viewModel.azimuthSensorTypeLiveData.latest())
        // A fresh SettingsStore on the same context reads the value too, so the choice must be
        // persisted and not only held by the view model.
        assertEquals(AzimuthSensorType.ACCELEROMETER_MAGNETIC_FIELD, SettingsRepositoryImpl(SettingsStore(context)).getAzimuthSensorType())
    }

    @Test
    fun logoutSignsOutAndClearsTheAccount() {
        tokens.saveAccessToken("token")
        settings.setAccountLogin("79161234567")
        val status = viewModel.accountSignStatusLiveData
        // With a saved token and a saved login, the status is expected to be SignedIn carrying
        // that login.
        assertEquals(AuthState.SignedIn("79161234567"), status.latest())

        viewModel.logout()
        assertEquals(AuthState.SignedOut, status.latest())
        // logout must leave both the account identifier and the access token as empty strings.
        assertEquals("", settings.getAccountIdentifier())
        assertEquals("", tokens.getAccessToken())
    }

    @Test
    fun lastNewsOrTheErrorBlock() {
        viewModel.getLastNews()
        assertTrue(viewModel.lastNewsLiveData.latest()!!.title.isNotBlank())
        // After a successful load, keepScreenOnLiveData is false; the second half of the test
        // expects true once a load fails.
        assertEquals(false, viewModel.keepScreenOnLiveData.value)

        // With the server stopped, the next getLastNews request fails.
        server.stop()
        viewModel.getLastNews()
        assertEquals(true, viewModel.keepScreenOnLiveData.latest())
    }
}
