package tracks

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.room.Room
import app.data.repository.RideStore
import app.datasources.TracksDataSourceImpl
import app.map.model.Track
import app.map.model.TrackPoint
import app.tracks.TracksTestDb
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.obtavia.app.R
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackAdapterTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, TracksTestDb::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun theListShowsARecordedTrackAndReportsItsRowTaps() = runBlocking {
        // Stored the way the recording service stores it: a live track, its points, then finished.
        val repository = RideStore(TracksDataSourceImpl(db.trackDao))
        val id = repository.getRideStamp(Track(Date(0), "Трек 1", "RED", isVisible = true, isLive = true))
        repository.updateRide(TrackPoint(id, 55.0, 37.0, Date(0), 1f, 0f))
        repository.updateRide(TrackPoint(id, 55.1, 37.1, Date(5000), 1f, 900f))
        repository.countRides()

        val opened = mutableListOf<Track>()
        val toggled = mutableListOf<Track>()
        val adapter = TrackAdapter(opened::add, toggled::add, {})
        adapter.submitList(repository.getRides().first())
        val holder = adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(app, R.style.AppTheme)), 0) as TrackAdapter.TrackViewHolder
        adapter.onBindViewHolder(holder, 0)

        with(holder.binding) {
            assertEquals("Трек 1", trackName.text.toString())
            assertTrue(trackViewSwitch.isChecked)
            trackViewSwitch.isChecked = false
            root.performClick()
        }
        assertEquals(listOf(id), toggled.map { it.id })
        assertEquals(listOf(false), opened.map { it.isLive })
    }
}
