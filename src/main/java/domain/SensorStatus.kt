package domain

/** Accuracy of the magnetic sensor, as SensorManager reports it. */
enum class SensorStatus {
    SENSOR_STATUS_UNRELIABLE,
    SENSOR_STATUS_ACCURACY_LOW,
    SENSOR_STATUS_ACCURACY_MEDIUM,
    SENSOR_STATUS_ACCURACY_HIGH,
}
