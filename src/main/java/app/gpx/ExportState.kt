package app.gpx

/** State of a GPX import or export, posted by PointGpxFileProcessor. */
sealed interface ExportState {
    data object Loading : ExportState
    data object Success : ExportState
    data object Error : ExportState
    data object Cancelled : ExportState
}
