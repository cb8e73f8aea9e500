package ru.obtavia.app.ui.fragments.points

import android.os.Bundle
import ru.obtavia.app.startAsOnADevice
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.domain.repository.CatalogRepository
import app.domain.repository.PointRepository
import app.map.model.Folder
import app.map.model.LocationState
import app.map.model.SavedMapParams
import app.point.PointData
import coordinateconverter.LatitudeDirection
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog
import ru.obtavia.domain.models.Point

/** Hosts the points graph the way MainActivity's NavHostFragment does. */
class PointsHostActivity : AppCompatActivity() {
    lateinit var host: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        host = NavHostFragment.create(R.navigation.nav_points)
        supportFragmentManager.beginTransaction().replace(android.R.id.content, host)
            .setPrimaryNavigationFragment(host).commitNow()
    }
}

/** The points list, the point editor and the converter on the real App's Koin modules. */
@RunWith(RobolectricTestRunner::class)
class PointsScreensTest {
    private val points: PointRepository by lazy { GlobalContext.get().get() }
    private val folders: CatalogRepository by lazy { GlobalContext.get().get() }
    private lateinit var activity: PointsHostActivity

    @Before
    fun setUp() {
        startAsOnADevice()
    }

    @After
    fun tearDown() = stopKoin()

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    private fun stored() = runBlocking { points.getAllPoints() }

    private val nav get() = activity.host.navController

    private fun screen(): Fragment = activity.host.childFragmentManager.fragments.last()

    private fun openList() {
        activity = Robolectric.buildActivity(PointsHostActivity::class.java).setup().get()
    }

    /** Opens the editor as the map does: a new point at a place, or a stored point by its id. */
    private fun openEditor(args: Bundle): PointFragment {
        nav.navigate(R.id.pointDetailsFragment, args)
        shadowOf(Looper.getMainLooper()).idle()
        return screen() as PointFragment
    }

    private fun openStored(point: Point) = openEditor(bundleOf("argPointId" to point.id)).also { editor ->
        waitFor { editor.binding.pointName.text.toString() == point.name }
    }

    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 800, 2000)
    }

    private fun listedNames(): List<String> {
        val list = (screen() as PointsFragment)
        return list.pointsAdapter!!.currentList.map { it.point.name }
    }

    /** The map's centre, as MapDelegate hands it on before a new point is opened. */
    private fun mapCentre() {
        GlobalContext.get().get<SavedMapParams>().mapPosition = LocationState.Exist(Point(longitude = 37.6, latitude = 55.7))
    }

    @Test
    fun createEditMoveToAFolderAndDeleteAPointThroughTheScreens() {
        runBlocking { folders.insertFolder(Folder(0, "Lake", "FOLDER", true, 0, "NO")) }
        val lake = runBlocking { folders.getFolder(1)!! }
        mapCentre()
        openList()

        // create: the editor opened at a place, a name typed, saved
        var editor = openEditor(bundleOf("argLatitude" to 56.5f, "argLongitude" to 38.25f))
        editor.binding.pointName.setText("Snag")
        editor.binding.btnSavePoint.performClick()
        waitFor { stored().isNotEmpty() && nav.currentDestination!!.id == R.id.pointsFragment }
        val created = stored().single()
        assertEquals(listOf("Snag", 56.5, 38.25, -1L), listOf(created.name, created.latitude, created.longitude, created.folderId))
        waitFor { listedNames() == listOf("Snag") }

        // edit and move: a new name, and the folder picked from the editor's folder list
        editor = openStored(created)
        editor.binding.foldersHeader.performClick()
        waitFor { (editor.binding.foldersRecyclerView.adapter?.itemCount ?: 0) == 1 }
        editor.binding.foldersRecyclerView.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(lake, editor.viewModel.selectedFolder.value)
        editor.binding.pointName.setText("Snag by the reeds")
        editor.binding.btnSavePoint.performClick()
        waitFor { nav.currentDestination!!.id == R.id.pointsFragment }
        val edited = stored().single()
        assertEquals(listOf(created.id, "Snag by the reeds", lake.id), listOf(edited.id, edited.name, edited.folderId))
        // the list without a folder filter shows the points outside folders only
        waitFor { listedNames().isEmpty() }

        // delete: the editor's delete button, confirmed
        editor = openStored(edited)
        editor.binding.btnDeletePoint.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        waitFor { stored().isEmpty() && nav.currentDestination!!.id == R.id.pointsFragment }
        assertNull(runBlocking { points.findPoint(edited.id) })
    }

    @Test
    fun aBlankNameIsNotStored() {
        mapCentre()
        openList()
        runBlocking { points.insertPoint(Point(longitude = 30.0, latitude = 60.0, name = "Pier")) }
        val pier = stored().single()

        // editing: a blank name keeps the stored one
        val editor = openStored(pier)
        editor.binding.pointName.setText("  ")
        editor.binding.btnSavePoint.performClick()
        waitFor { nav.currentDestination!!.id == R.id.pointsFragment }
        assertEquals("Pier", runBlocking { points.findPoint(pier.id)!! }.name)

        // a new point: a blank name becomes the numbered default
        openEditor(bundleOf("argLatitude" to 56.5f, "argLongitude" to 38.25f)).binding.btnSavePoint.performClick()
        waitFor { stored().size == 2 }
        assertEquals(listOf("Pier", "ТочкаМаяк2"), stored().map { it.name })
    }

    @Test
    fun theConverterTurnsDecimalIntoDegreesMinutesSecondsAndHandsTheResultToTheEditor() {
        openList()
        runBlocking { points.insertPoint(Point(longitude = 37.6173, latitude = 55.7558, name = "Pier")) }
        val editor = openStored(stored().single())

        editor.binding.btnCoordinatesConverter.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val converter = screen() as CoordinatesConverterDialog
        val b = converter.binding
        // opened on the point's coordinates, signed decimal
        assertEquals("55.7558" to "37.6173", b.latitudeInput.text.toString() to b.longitudeInput.text.toString())

        // a southern latitude typed as signed decimal, then shown as degrees, minutes and seconds
        b.latitudeInput.setText("-33.5")
        b.longitudeInput.setText("151.25")
        b.buttonFormat.performClick()
        b.tvWgs84MinutesSeconds.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf("33", "30", "0.0", "151", "15", "0.0"),
            listOf(b.latitudeInput, b.latitudeInputMinutes, b.latitudeInputSeconds,
                b.longitudeInput, b.longitudeInputMinutes, b.longitudeInputSeconds).map { it.text.toString() }
        )
        assertEquals(LatitudeDirection.S, converter.viewModel.latitudeDirection())

        // seconds changed, confirmed: the editor gets the decimal result
        b.latitudeInputSeconds.setText("36")
        b.buttonConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.pointDetailsFragment, nav.currentDestination!!.id)
        val shown = (editor.viewModel.status.value as PointData.Custom).status as LocationState.Exist
        assertEquals(-33.51 to 151.25, shown.point.latitude to shown.point.longitude)
    }
}
