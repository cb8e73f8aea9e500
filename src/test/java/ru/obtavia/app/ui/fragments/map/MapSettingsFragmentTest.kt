/*
 * Shows MapSettingsFragment over a bare FragmentActivity and checks both directions of its binding
 * to SettingsRepository. The stored map type selects the spinner position equal to that MapType's
 * value, and changing the spinner and the two switches writes the new values back. The repository
 * is the Koin instance the application started, looked up lazily once the test runs, and tearDown
 * stops Koin so the next test can start it again.
 */
package ru.obtavia.app.ui.fragments.map

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.domain.repository.SettingsRepository
import app.map.model.MapType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.map.dialogs.MapSettingsFragment

@RunWith(RobolectricTestRunner::class)
class MapSettingsFragmentTest {
    // the real App starts Koin with its modules; the dialog's map view model comes from them
    private val settings: SettingsRepository by lazy { GlobalContext.get().get() }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theDialogShowsTheStoredSettingsAndWritesChangesBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The app theme is applied before the dialog is shown so its views inflate with the app's
        // styles.
        activity.setTheme(R.style.AppTheme)
        val dialog = MapSettingsFragment()
        dialog.show(activity.supportFragmentManager, "map_settings")
        shadowOf(Looper.getMainLooper()).idle()

        // the stored map type (the default, hybrid) is shown
        assertEquals(MapType.GoogleHybrid.value, dialog.binding.mapTypeSpinner.selectedItemPosition)

        // The spinner position is the MapType's value, so selecting Osm.value picks that type;
        // there is no save button, and the looper run alone lets the writes happen.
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
