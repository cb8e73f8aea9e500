package domain

/** The GPS provider switched on or off (DataSources names it SyncStatus). */
enum class GpsState {
    GPS_ENABLED,
    GPS_DISABLED,
}
