/*
 * Dispatches a view click to one of three actions by integer route, casting owner and payload per
 * route. Route 1 switches a coordinates converter dialog to degrees and minutes. It sets
 * hemisphere directions in the view model from the signs of the current coordinates and splits
 * each value into whole degrees and minutes for the renderer. It then stores the format and
 * toggles the dialog. Any route other than 0 and 1 saves a folder from a folder dialog, creating
 * or updating it in the view model scope, and leaves the dialog.
 */
package app.dialogs

import android.view.View
import androidx.lifecycle.viewModelScope
import app.math.CoordinateMath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obtavia.app.databinding.CoordinatesConverterBinding
import ru.obtavia.app.databinding.FolderBinding
import app.map.model.Scheme
import coordinateconverter.DegreeMinuteCoordinatesRenderer
import coordinateconverter.LatitudeDirection
import coordinateconverter.LongitudeDirection
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesFormat
import ru.obtavia.app.ui.fragments.points.folderdialog.FolderDialog
import ui.navigateUp

internal class DialogClickListener(
    private val route: Int,
    private val owner: Any,
    private val payload: Any,
) : View.OnClickListener {

    override fun onClick(clicked: View) {
        when (route) {
            0 -> (owner as SchemeActionBottomSheetDialog).onDownloadClick(payload as Scheme)
            1 -> {
                val d = owner as CoordinatesConverterDialog
                val binding = payload as CoordinatesConverterBinding
                val viewModel = d.viewModel
                val coordinates = d.readCoordinates()
                // Unlike the decimal path, this renderer also takes the dialog and receives signed
                // values, not absolute ones.
                val renderer = DegreeMinuteCoordinatesRenderer(binding, d)
                val latitude = coordinates.latitude
                // Zero and NaN count as non-positive, so they select S here and W below.
                if (Math.signum(latitude) > 0.0) {
                    viewModel.setLatitudeDirection(LatitudeDirection.N)
                } else {
                    viewModel.setLatitudeDirection(LatitudeDirection.S)
                }
                val longitude = coordinates.longitude
                if (Math.signum(longitude) > 0.0) {
                    viewModel.setLongitudeDirection(LongitudeDirection.E)
                } else {
                    viewModel.setLongitudeDirection(LongitudeDirection.W)
                }
                val latitudeDegrees = CoordinateMath.integerPart(latitude)
                val longitudeDegrees = CoordinateMath.integerPart(longitude)
                // The fractional part of a degree is turned into minutes.
                renderer(
                    latitudeDegrees,
                    longitudeDegrees,
                    (latitude - latitudeDegrees) * 60,
                    (longitude - longitudeDegrees) * 60
                )
                d.viewModel.coordinatesFormat.setValue(CoordinatesFormat.DegreesMinutes)
                d.toggleFormat()
            }
            else -> {
                val d = owner as FolderDialog
                val builder = payload as FolderBinding
                val folderName = d.binding.folderNameEditText.text.toString()
                // Icon and colour come from the payload binding, while the name comes from the
                // dialog's own binding.
                val iconName = builder.iconPicker.checkedIcon.name
                val checkedColor = builder.colorPicker.checkedColor
                // A folder id of -1 means a new folder is being created.
                if (d.navArgs.folderId == -1L) {
                    val viewModel = d.viewModel
                    viewModel.viewModelScope.launch {
                        viewModel.createFolder(folderName, iconName, checkedColor)
                    }
                } else {
                    val viewModel = d.viewModel
                    // Updates run on the IO dispatcher, while creation above uses the scope's
                    // default dispatcher.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.updateFolder(d.navArgs.folderId, folderName, iconName, checkedColor)
                    }
                }
                // Navigation happens right after launching, without waiting for the launched save
                // to finish.
                d.navigateUp()
            }
        }
    }

}
