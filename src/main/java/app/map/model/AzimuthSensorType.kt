package app.map.model

/**
 * Sensor the azimuth is read from; value is the id stored under "azimuth_sensor_type", position
 * the item's place in the settings spinner.
 */
enum class AzimuthSensorType(val value: Int) {
    ROTATION_VECTOR(0),
    ACCELEROMETER_MAGNETIC_FIELD(1);

    val position: Int get() = ordinal
}
