/*
 * Turns device motion sensors into a shared flow of compass azimuth in degrees. Depending on the
 * configured sensor type, one listener is registered either on the rotation vector sensor or on
 * both the accelerometer and the magnetic sensor. Each event is low-pass filtered, turned into a
 * rotation matrix, remapped for the display rotation and reduced to an azimuth from 0 to 360. The
 * flow starts with null and after that emits only changes of at least 3 degrees. Sensors stay
 * registered only while someone subscribes. Magnetic accuracy reports go to a separate state flow.
 */
package app.location

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.Display
import android.view.Surface
import app.map.model.AzimuthSensorType
import kotlinx.coroutines.Dispatchers
import app.data.settings.AccountSettings
import domain.SensorStatus
import kotlinx.coroutines.flow.SharingStarted
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import logging.AppLog

internal class MagneticAzimuthDataSource(
    private val display: Display,
    private val sensorManager: SensorManager,
    externalScope: CoroutineScope,
    private val sensorType: AzimuthSensorType,
) : AccountSettings {

    /**
     * Keeps per-subscription filter buffers, so each time the shared flow restarts, smoothing
     * begins again from zeros.
     */
    @Suppress("DEPRECATION")
    private inner class AzimuthSensorListener(
        private val scope: ProducerScope<Float?>,
    ) : SensorEventListener {
        private var lastAzimuth = 0f
        private var azimuth = 0f
        private val accelerometerReading = FloatArray(3)
        private val magneticReading = FloatArray(3)
        /**
         * Rotation vector events are filtered into this buffer only when their value count matches
         * its five slots.
         */
        private val rotationVector = FloatArray(5)
        private val rotationMatrix = FloatArray(9)
        private val orientation = FloatArray(3)

        private fun lowPassFilter(input: FloatArray, output: FloatArray, alpha: Float) {
            // The lambda's return leaves lowPassFilter itself, so on a size mismatch the buffer
            // keeps its old values and nothing is thrown.
            require(input.size == output.size) { return }

            for (i in input.indices) {
                // Moves each stored value a fraction alpha toward the new reading; for example,
                // stored 10, reading 20 and alpha 0.4 give 14.
                output[i] = output[i].mix(input[i], alpha)
            }
        }

        /**
         * Only the magnetic sensor's accuracy is tracked, and any unknown accuracy code is treated
         * as unreliable.
         */
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            if (sensor?.type != Sensor.TYPE_MAGNETIC_FIELD) return

            CoroutineScope(Dispatchers.IO).launch {
                val sensorStatus = when (accuracy) {
                    SensorManager.SENSOR_STATUS_UNRELIABLE -> SensorStatus.SENSOR_STATUS_UNRELIABLE
                    SensorManager.SENSOR_STATUS_ACCURACY_LOW -> SensorStatus.SENSOR_STATUS_ACCURACY_LOW
                    SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> SensorStatus.SENSOR_STATUS_ACCURACY_MEDIUM
                    SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> SensorStatus.SENSOR_STATUS_ACCURACY_HIGH
                    else -> SensorStatus.SENSOR_STATUS_UNRELIABLE
                }

                accuracyState.value = sensorStatus
                AppLog.instance.info("[SENSOR] Magnetic sensor accuracy is $sensorStatus")
            }
        }

        override fun onSensorChanged(event: SensorEvent) {
            val type = event.sensor.type
            if (type != Sensor.TYPE_ACCELEROMETER && type != Sensor.TYPE_MAGNETIC_FIELD && type != Sensor.TYPE_ROTATION_VECTOR) {
                return
            }

            when (type) {
                // Rotation vector path: the vector is smoothed with alpha 0.5 and converted
                // straight into the shared rotation matrix.
                Sensor.TYPE_ROTATION_VECTOR -> {
                    event.values.let {
                        lowPassFilter(it, rotationVector, 0.5f)
                    }
                    val tempRotationMatrix = rotationMatrix
                    SensorManager.getRotationMatrixFromVector(
                        tempRotationMatrix, rotationVector
                    )
                }

                else -> {
                    // Accelerometer or magnetic path: each event updates only its own smoothed
                    // buffer, and the matrix is rebuilt from both current buffers.
                    val rotationMatrix = rotationMatrix
                    val gravity = accelerometerReading
                    val geomagnetic = magneticReading

                    // use the low-pass filter to remove spikes
                    if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                        event.values.let {
                            lowPassFilter(it, magneticReading, ALPHA_MAGNETIC)
                        }
                    }

                    if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                        event.values.let {
                            lowPassFilter(it, accelerometerReading, ALPHA_GRAVITY)
                        }
                    }

                    SensorManager.getRotationMatrix(
                        rotationMatrix,
                        null,
                        gravity,
                        geomagnetic
                    )
                }
            }

            // The axis pair depends on the screen rotation, so the azimuth follows the current
            // screen orientation rather than the device's natural orientation.
            val axisRemap = when (display.rotation) {
                Surface.ROTATION_90 -> SensorManager.AXIS_Y to SensorManager.AXIS_MINUS_X

                Surface.ROTATION_180 -> SensorManager.AXIS_MINUS_X to SensorManager.AXIS_MINUS_Y

                Surface.ROTATION_270 -> SensorManager.AXIS_MINUS_Y to SensorManager.AXIS_X

                else -> SensorManager.AXIS_X to SensorManager.AXIS_Y
            }

            val remapRotationMatrix = FloatArray(9)
            SensorManager.remapCoordinateSystem(
                rotationMatrix,
                axisRemap.first,
                axisRemap.second,
                remapRotationMatrix
            )

            SensorManager.getOrientation(remapRotationMatrix, orientation)

            // orientation[0] is the azimuth in radians, from -π to π, so this gives degrees from
            // -180 to 180.
            val degrees = Math.toDegrees(orientation[0].toDouble())
                .toFloat()

            // Shifts negative angles into 0–360; for example, -90 becomes 270, and 45 stays 45.
            azimuth = (degrees + 360) % 360

            // A change of 3 degrees or more is sent; for example, from 100, a reading of 102 is
            // dropped and 103.5 is sent. The difference doesn't wrap around, so 359 to 1 counts as
            // 358 and is sent.
            if (lastAzimuth == 0f || abs(azimuth - lastAzimuth) >= 3f) {
                lastAzimuth = azimuth

                AppLog.instance.debug("[SENSOR] Azimuth $lastAzimuth")
                scope.trySend(azimuth)
            }
        }
    }

    /**
     * Starts unreliable and changes only when the magnetic sensor reports its accuracy.
     */
    private val accuracyState = MutableStateFlow(SensorStatus.SENSOR_STATUS_UNRELIABLE)

    /**
     * The first subscriber triggers the null emission and sensor registration, and the last one
     * leaving triggers awaitClose. With replay 0, late subscribers see neither the initial null
     * nor the last azimuth.
     */
    private val _azimuthFlow = callbackFlow<Float?> {
        trySend(null)

        val sensorEventListener = AzimuthSensorListener(this)

        AppLog.instance.info("[SENSOR] Retrieve sensors and register listeners")
        when (sensorType) {
            AzimuthSensorType.ROTATION_VECTOR -> {
                AppLog.instance.info("[SENSOR] Unregister listener for all sensors: changing azimuth sensor type on ${sensorType.name}")
                sensorManager.unregisterListener(sensorEventListener)

                sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
                    ?.let { rotationVector ->
                        AppLog.instance.info("[SENSOR] Got rotation vector sensor.")
                        // If the device lacks the sensor, nothing is registered and the flow only
                        // ever emits the initial null.
                        sensorManager.registerListener(
                            sensorEventListener,
                            rotationVector,
                            SENSOR_SAMPLING_PERIOD_US
                        )
                    }
            }

            AzimuthSensorType.ACCELEROMETER_MAGNETIC_FIELD -> {
                AppLog.instance.info("[SENSOR] Unregister listener for all sensors: changing azimuth sensor type on ${sensorType.name}")
                sensorManager.unregisterListener(sensorEventListener)

                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                    ?.let { accelerometer ->
                        AppLog.instance.info("[SENSOR] Got accelerometer.")
                        sensorManager.registerListener(
                            sensorEventListener,
                            accelerometer,
                            SENSOR_SAMPLING_PERIOD_US
                        )
                    }
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
                    ?.let { magnetic ->
                        AppLog.instance.info("[SENSOR] Got magnetic.")
                        sensorManager.registerListener(
                            sensorEventListener,
                            magnetic,
                            SENSOR_SAMPLING_PERIOD_US
                        )
                    }
            }
        }

        awaitClose {
            AppLog.instance.info("[SENSOR] Unregister listener for all sensors...")
            sensorManager.unregisterListener(sensorEventListener)
        }
    }.shareIn(
        scope = externalScope,
        started = SharingStarted.WhileSubscribed(),
        replay = 0
    )

    override fun azimuth(): SharedFlow<Float?> = _azimuthFlow
}

/**
 * Linear interpolation between this and y: alpha 0 keeps this, and alpha 1 gives y.
 */
private fun Float.mix(y: Float, alpha: Float): Float {
    return this + alpha * (y - this)
}

private const val ALPHA_MAGNETIC = 0.4f // Magnetic smoothing
private const val ALPHA_GRAVITY = 0.1f // Accelerometer smoothing
/**
 * 100,000 µs between samples asks for about ten events a second.
 */
private const val SENSOR_SAMPLING_PERIOD_US = 100_000
