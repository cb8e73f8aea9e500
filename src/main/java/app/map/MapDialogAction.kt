/*
 * Closed set of the map screen's dialog and release actions. Because the interface is sealed, when
 * expressions over it are checked for every case. Data objects stand for actions that carry no
 * data.
 */
package app.map

import app.map.model.Coordinates
import app.map.model.DownloadResult
import app.map.model.Folder
import app.map.model.Scheme
import app.map.model.Track
import ru.obtavia.domain.models.Point

sealed interface MapDialogAction {
    data class ShowShareDialog(val ioResult: DownloadResult) : MapDialogAction
    data class ShowSchemeMarkerDialog(val scheme: Scheme) : MapDialogAction
    data object ShowDemoSchemeDialog : MapDialogAction

    data class ShowPointDialog(val coordinates: Coordinates) : MapDialogAction
    /**
     * The folder may be null.
     */
    data class ShowPointActionsDialog(val point: Point, val folder: Folder?) : MapDialogAction
    data object ShowMapSettingsDialog : MapDialogAction
    /**
     * Track defaults to null when none is given.
     */
    data class ShowTrackDialog(val track: Track? = null) : MapDialogAction

    /** The map screen's view is gone; the point it had selected (or null) is released. */
    data class PointReleased(val point: Point?) : MapDialogAction
}
