package app.map

import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.dialogs.DemoSchemeDialog
import app.dialogs.LocationDialog
import app.dialogs.PointDialog
import app.dialogs.SchemeDialog
import app.map.model.Coordinates
import app.map.model.DownloadResult
import java.io.File

/**
 * Routes each map dialog event to the matching dialog, share sheet or navigation step.
 */
class MapEventObserver(private val fragment: BaseMapFragment) : (MapDialogAction) -> Unit {
    override fun invoke(mapEvent: MapDialogAction) {
        // Before any event is handled, the tools menu of an expanded point sheet is toggled; a
        // collapsed or missing sheet is left alone.
        fragment.getPointSheet()?.takeIf { it.panelExpanded }?.toggleToolsMenu()

        when (mapEvent) {
            is MapDialogAction.ShowTrackDialog -> fragment.showItemActions(null)
            is MapDialogAction.ShowPointDialog -> LocationDialog(
                fragment.requireContext(),
                mapEvent.coordinates,
                NavigateToLocationAction(fragment, mapEvent.coordinates),
                RouteRef(fragment, mapEvent.coordinates),
            ).apply {
                setOnDismissListener(RouteDismissListener(fragment))
            }.show()

            is MapDialogAction.ShowShareDialog -> {
                // A Failure result only shows a toast, and nothing is shared.
                when (val result = mapEvent.ioResult) {
                    is DownloadResult.Failure -> fragment.makeToast(fragment.getString(R.string.toast_download_fail))
                    is DownloadResult.Success -> {
                        val file = File(result.path)

                        // getUriForFile throws IllegalArgumentException when the file lies outside
                        // the paths configured for this provider authority.
                        val contentUri = FileProvider.getUriForFile(
                            fragment.requireContext(),
                            fragment.getString(R.string.app_file_provider_authority, "ru.obtavia.rus"),
                            file,
                        )

                        val shareIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            // The MIME type comes from the provider and can be null when it cannot
                            // tell the file type.
                            type = fragment.requireContext().contentResolver.getType(contentUri)
                            putExtra(Intent.EXTRA_STREAM, contentUri)
                            // Without this flag the receiving app cannot read the content URI.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }

                        val chooserIntent = Intent.createChooser(shareIntent, null)
                        fragment.permissionLauncher.launch(chooserIntent)
                    }
                }
            }

            is MapDialogAction.ShowSchemeMarkerDialog -> SchemeDialog(
                fragment.requireContext(),
                fragment.getMapViewModel().searchResults,
                ShowPreviewAction2(fragment),
                PurchaseClickAction(fragment, mapEvent.scheme),
                SelectSchemeAction(fragment),
                OpenSchemeAction(fragment),
                fragment.viewLifecycleOwner.lifecycleScope,
                fragment.getMapViewModel().fileRepository.idsOfCurrentTasks,
            ).show()

            is MapDialogAction.ShowPointActionsDialog -> {
                val point = mapEvent.point
                // An earlier target point is cleared before the new point's dialog opens.
                if (fragment.getMapViewModel().targetPoint.value != null) {
                    fragment.getMapViewModel().setTargetPoint(null)
                }
                fragment.getPointSheet()
                    ?.setCameraPosition(Coordinates(point.latitude, point.longitude), null)
                // currentCoordinates is set to the point before the dialog is built, so the dialog
                // opens with the map already on that point.
                fragment.getMapViewModel().currentCoordinates.value =
                    Coordinates(point.latitude, point.longitude)
                PointDialog(
                    fragment.requireContext(),
                    point,
                    mapEvent.folder,
                    fragment.getMapViewModel().distanceToTarget,
                    fragment.viewLifecycleOwner,
                    ShowPreviewAction(fragment),
                    SelectPointAction(fragment),
                    SharePointAction(fragment),
                    OpenPointDetailsAction(fragment),
                    ShowPointMenuAction(fragment),
                ).apply {
                    setOnDismissListener(SchemeDismissListener(fragment))
                }.show()
            }

            MapDialogAction.ShowDemoSchemeDialog -> DemoSchemeDialog(
                fragment.requireContext(),
                SelectMapTabAction(fragment),
            ).apply {
                setOnDismissListener(ReloadOnDismissListener(fragment))
            }.show()

            MapDialogAction.ShowMapSettingsDialog -> {
                fragment.findNavController().navigate(R.id.action_mapFragment_to_fragmentSettingsMap, null, null)
            }
        }
    }
}
