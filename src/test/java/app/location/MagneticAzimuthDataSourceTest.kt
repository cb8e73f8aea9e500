/*
 * Checks the rotation-vector azimuth flow. A shadow rotation-vector sensor is added, and the
 * collector runs on an unconfined scope so every emitted reading goes straight into a list. The
 * test sends 20 identical 90-degree turns, then 5 turns of 91 degrees. It checks the initial null,
 * the west heading, that repeats were dropped, and that the 1-degree change emits nothing.
 */
package app.location

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.WindowManager
import app.map.model.AzimuthSensorType
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MagneticAzimuthDataSourceTest {
    @Test
    fun azimuthFollowsTheRotationVectorAndSkipsSmallChanges() {
        val context = RuntimeEnvironment.getApplication()
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        // The data source can only read a rotation-vector sensor that the sensor manager reports.
        shadowOf(sensorManager).addSensor(sensor)
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        // With Unconfined, collection runs inline in the sending thread, so readings are complete
        // as soon as each send returns.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val source = MagneticAzimuthDataSource(display, sensorManager, scope, AzimuthSensorType.ROTATION_VECTOR)
        val readings = mutableListOf<Float?>()
        scope.launch { source.azimuth().collect { readings.add(it) } }

        // turned 90 degrees anticlockwise about the vertical: the device looks west
        fun turn(degrees: Double) = SensorEventBuilder.newBuilder().setSensor(sensor).setValues(
            floatArrayOf(0f, 0f, sin(Math.toRadians(degrees) / 2).toFloat(), cos(Math.toRadians(degrees) / 2).toFloat(), 0f)
        ).build()
        repeat(20) { shadowOf(sensorManager).sendSensorEventToListeners(turn(90.0)) }
        val settled = readings.size
        repeat(5) { shadowOf(sensorManager).sendSensorEventToListeners(turn(91.0)) }

        // The flow starts with null, before any sensor event arrives.
        assertNull(readings.first())
        assertEquals(270f, readings.last()!!, 0.5f)
        // There are fewer readings than the 20 events plus the initial null, so identical repeats
        // are not all emitted.
        assertTrue(settled < 21)
        // A 1-degree change adds no reading.
        assertEquals(settled, readings.size)
        // Cancelling the scope stops the collection.
        scope.cancel()
    }
}
