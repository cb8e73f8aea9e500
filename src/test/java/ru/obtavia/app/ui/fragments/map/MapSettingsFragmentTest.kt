package ru.obtavia.app.ui.fragments.map

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.data.repository.SettingsRepositoryImpl
import app.di2.mapModule
import app.domain.repository.SettingsRepository
import app.map.model.MapType
import app.prefs.SettingsStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.map.dialogs.MapSettingsFragment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapSettingsFragmentTest {
    private val settings: SettingsRepository =
        SettingsRepositoryImpl(SettingsStore(RuntimeEnvironment.getApplication()))

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theDialogShowsTheStoredSettingsAndWritesChangesBack() {
        startKoin { modules(module { single { settings } }, mapModule) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val dialog = MapSettingsFragment()
        dialog.show(activity.supportFragmentManager, "map_settings")
        shadowOf(Looper.getMainLooper()).idle()

        // the stored map type (the default, hybrid) is shown
        assertEquals(MapType.GoogleHybrid.value, dialog.binding.mapTypeSpinner.selectedItemPosition)

        dialog.binding.mapTypeSpinner.setSelection(MapType.Osm.value)
        dialog.binding.azimuthSwitch.isChecked = true
        dialog.binding.gestureRotationSwitch.isChecked = true
        shadowOf(Looper.getMainLooper()).idle()

        runBlocking {
            assertEquals(MapType.Osm, settings.getMapTypeFlow().first())
            assertTrue(settings.getAzimuthEnabledFlow().first())
            assertTrue(settings.getGestureRotationEnabledFlow().first())
        }
    }
}
