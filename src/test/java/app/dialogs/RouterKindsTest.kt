/*
 * Drives the click handlers of the points list and the coordinate converter inside
 * PointsHostActivity, started on the real App's Koin. Each click runs the main looper to idle, and
 * the test then checks the view model or the navigation state. The converter test listens for the
 * fragment result and checks hemisphere buttons, clamping, confirm and cancel.
 */
package app.dialogs

import ru.obtavia.app.startAsOnADevice
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import app.map.model.Coordinates
import app.points2.DateFilter
import com.google.firebase.FirebaseApp
import coordinateconverter.LatitudeDirection
import coordinateconverter.LongitudeDirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.app.ui.fragments.points.PointsHostActivity
import ru.obtavia.domain.models.Point

/** The merged click routers as the points list and the coordinate converter build them (the real App's Koin). */
@RunWith(RobolectricTestRunner::class)
class RouterKindsTest {
    /**
     * The activity is built lazily, on first use in a test, and startAsOnADevice runs just before
     * it.
     */
    private val activity by lazy {
        startAsOnADevice()
        Robolectric.buildActivity(PointsHostActivity::class.java).setup().get()
    }
    private val nav get() = activity.host.navController
    /**
     * The fragment shown is the last one in the nav host's child fragment manager.
     */
    private val current get() = activity.host.childFragmentManager.fragments.last()

    @After
    fun tearDown() = stopKoin()

    private fun click(view: View) {
        view.performClick()
        // Idling the main looper runs work posted by the click before the assertions look at
        // state.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pointsListButtonsReachThePointsBranches() {
        val fragment = current as PointsFragment
        val viewModel = fragment.viewModel
        viewModel.setDateFilter(DateFilter())
        click(fragment.binding.empty.button)
        // The empty-state button clears the date filter that was just set.
        assertNull(viewModel.state.value.dateFilter)

        // The list's point dialog: share clears the date filter, hide and delete clear the point.
        fragment.dialog.show()
        viewModel.setDateFilter(DateFilter())
        // A point is selected so that hide and delete have something to act on.
        viewModel.select(Point(latitude = 1.0, longitude = 2.0))
        click(fragment.dialogBinding.itemShare)
        assertNull(viewModel.state.value.dateFilter)
        click(fragment.dialogBinding.itemHide)
        // Hiding clears the selected point.
        assertNull(viewModel.selectedPoint)
        click(fragment.dialogBinding.itemDelete)
        // Delete closes the dialog. The dialog is shown again so that edit can be checked too.
        assertFalse(fragment.dialog.isShowing)
        fragment.dialog.show()
        click(fragment.dialogBinding.itemEdit)
        assertFalse(fragment.dialog.isShowing)
    }

    @Test
    fun converterButtonsDoWhatTheyShowAndOkHandsBackTheClampedPoint() {
        var result: Coordinates? = null
        // The result arrives on the host's child fragment manager under the converter's request
        // key, carrying a serialized Coordinates.
        activity.host.childFragmentManager.setFragmentResultListener("coordinates_converted_request", activity) { _, bundle ->
            result = bundle.getSerializable("converted_coordinates_key") as Coordinates
        }
        // The dialog opens with latitude 10 and longitude 20 passed as floats.
        nav.navigate(R.id.coordinatesConverterDialog, bundleOf("latitude" to 10f, "longitude" to 20f))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = current as CoordinatesConverterDialog
        val binding = dialog.binding
        val viewModel = dialog.viewModel

        // Decimal degrees with hemisphere buttons; each button sets its own hemisphere.
        click(binding.tvWgs84)
        click(binding.buttonSouth)
        assertEquals(LatitudeDirection.S, viewModel.latitudeDirection())
        click(binding.buttonNorth)
        assertEquals(LatitudeDirection.N, viewModel.latitudeDirection())
        click(binding.buttonWest)
        assertEquals(LongitudeDirection.W, viewModel.longitudeDirection())
        click(binding.buttonEast)
        assertEquals(LongitudeDirection.E, viewModel.longitudeDirection())

        click(binding.buttonSouth)
        click(binding.buttonWest)
        binding.latitudeInput.setText("33.5")
        binding.longitudeInput.setText("200")
        click(binding.buttonConfirm)
        // Latitude 33.5 in the south becomes -33.5. Longitude 200 is clamped to 180, and the west
        // button then makes it -180.
        assertEquals(Coordinates(-33.5, -180.0), result)
        // Confirming goes back to the points list.
        assertEquals(R.id.pointsFragment, nav.currentDestination!!.id)

        // Cancel leaves without a result.
        result = null
        nav.navigate(R.id.coordinatesConverterDialog, bundleOf("latitude" to 10f, "longitude" to 20f))
        shadowOf(Looper.getMainLooper()).idle()
        click((current as CoordinatesConverterDialog).binding.buttonCancel)
        assertNull(result)
        assertEquals(R.id.pointsFragment, nav.currentDestination!!.id)
    }
}
