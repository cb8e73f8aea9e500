/*
 * Turns each map dialog event into UI: a bottom-sheet dialog wired with action callbacks, a share
 * chooser for a downloaded file, or navigation to map settings. Before the event is handled, the
 * point sheet's tools menu is toggled whenever its panel is expanded, even for null and
 * PointReleased, which otherwise do nothing. Dialogs take the fragment's context, view-model flows
 * and lifecycle, and their dismiss listeners report back to the fragment. The point-actions branch
 * moves the camera and sets the view model's coordinates before its dialog opens.
 */
package app.map

import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.dialogs.ActionBottomSheetDialog
import app.dialogs.CoordinatesBottomSheetDialog
import app.dialogs.PointBottomSheetDialog
import app.dialogs.SchemeDownloadDialog
import app.map.model.Coordinates
import app.map.model.DownloadResult
import java.io.File
import ru.obtavia.app.R
import ui.makeToast

class MapEventObserver(private val fragment: BaseMapFragment) : (MapDialogAction?) -> Unit {
    override fun invoke(mapEvent: MapDialogAction?) {
        fragment.getPointSheet()?.takeIf { it.panelExpanded }?.toggleToolsMenu()

        when (mapEvent) {
            null, is MapDialogAction.PointReleased -> Unit
            // The track sheet needs a track; it opens from a track tap (showItemActions), and this event carries none.
            is MapDialogAction.ShowTrackDialog -> Unit
            is MapDialogAction.ShowPointDialog -> CoordinatesBottomSheetDialog(
                fragment.requireContext(),
                mapEvent.coordinates,
                NavigateToLocationAction(fragment, mapEvent.coordinates),
                SavePointAction(fragment, mapEvent.coordinates),
            ).apply {
                setOnDismissListener(RouteDismissListener(fragment))
            }.show()

            is MapDialogAction.ShowShareDialog -> {
                // A Failure result only shows a toast, and nothing is shared.
                when (val result = mapEvent.ioResult) {
                    is DownloadResult.Failure -> fragment.makeToast(fragment.getString(R.string.toast_download_fail))
                    is DownloadResult.Success -> {
                        val file = File(result.path)

                        // The authority must match a FileProvider declared for the app, and the
                        // file must lie in one of its paths, or getUriForFile throws
                        // IllegalArgumentException.
                        val contentUri = FileProvider.getUriForFile(
                            fragment.requireContext(),
                            fragment.getString(R.string.app_file_provider_authority, "ru.obtavia.rus"),
                            file,
                        )

                        val shareIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            // Takes the MIME type from the provider; it may be null if the
                            // provider cannot tell.
                            type = fragment.requireContext().contentResolver.getType(contentUri)
                            putExtra(Intent.EXTRA_STREAM, contentUri)
                            // Lets the receiving app read the content URI without storage
                            // permission.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }

                        val chooserIntent = Intent.createChooser(shareIntent, null)
                        // The chooser goes through permissionLauncher, so any result comes back
                        // through that launcher's callback.
                        fragment.permissionLauncher.launch(chooserIntent)
                    }
                }
            }

            is MapDialogAction.ShowSchemeMarkerDialog -> SchemeDownloadDialog(
                fragment.requireContext(),
                fragment.mapViewModel.searchResults,
                ShowPreviewAction2(fragment),
                PurchaseClickAction(fragment, mapEvent.scheme),
                SelectSchemeAction(fragment),
                OpenSchemeAction(fragment),
                fragment.viewLifecycleOwner.lifecycleScope,
                fragment.mapViewModel.paymentRepository.getProgressState(),
            ).show()

            is MapDialogAction.ShowPointActionsDialog -> {
                val point = mapEvent.point
                // Clears an existing target so the opened point is not measured against a stale
                // one.
                if (fragment.mapViewModel.targetPoint.value != null) {
                    fragment.mapViewModel.setTargetPoint(null)
                }
                // Camera and currentCoordinates both get the point's position, e.g. latitude 55.75
                // and longitude 37.62 become Coordinates(55.75, 37.62).
                fragment.getPointSheet()
                    ?.setCameraPosition(Coordinates(point.latitude, point.longitude), null)
                fragment.mapViewModel.currentCoordinates.value =
                    Coordinates(point.latitude, point.longitude)
                // distanceToTarget and viewLifecycleOwner let the dialog observe the distance
                // while the view lives.
                PointBottomSheetDialog(
                    fragment.requireContext(),
                    point,
                    mapEvent.folder,
                    fragment.mapViewModel.distanceToTarget,
                    fragment.viewLifecycleOwner,
                    ShowPreviewAction(fragment),
                    SelectPointAction(fragment),
                    SharePointAction(fragment),
                    OpenPointDetailsAction(fragment),
                    ShowPointMenuAction(fragment),
                ).apply {
                    // SchemeDismissListener reports when the point sheet closes.
                    setOnDismissListener(SchemeDismissListener(fragment))
                }.show()
            }

            MapDialogAction.ShowDemoSchemeDialog -> ActionBottomSheetDialog(
                fragment.requireContext(),
                SelectMapTabAction(fragment),
            ).apply {
                // ReloadOnDismissListener reports when the demo dialog closes.
                setOnDismissListener(ReloadOnDismissListener(fragment))
            }.show()

            MapDialogAction.ShowMapSettingsDialog -> {
                // Navigation only; no dialog is shown for settings.
                fragment.findNavController().navigate(R.id.action_mapFragment_to_fragmentSettingsMap, null, null)
            }
        }
    }
}
