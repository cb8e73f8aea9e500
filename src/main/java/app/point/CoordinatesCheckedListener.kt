/*
 * Reacts to the coordinate-source radio buttons of the point screen by rewriting the view model's
 * point state. The map-centre and my-location choices take a position from
 * viewModel.locationStatuses, put it into a copy of the existing point and tag the result with the
 * matching PointData case. The custom choice either seeds coordinates from the navigation
 * arguments or only redisplays the stored ones.
 */
package app.point

import android.widget.RadioGroup
import ru.obtavia.app.databinding.FragmentPointBinding
import ru.obtavia.app.ui.fragments.point.PointFragment
import app.map.model.Coordinates
import app.map.model.LocationState
import ui.toCoordinates

class CoordinatesCheckedListener(val fragment: PointFragment, val binding: FragmentPointBinding) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val viewModel = fragment.viewModel
        if (checkedId == binding.mapCenterCoordinatesRadio.id) {
            val coordinates = viewModel.locationStatuses.mapPosition.toCoordinates()
            val uiState = viewModel.status
            val state = uiState.value
            // Without an existing point there is nothing to move, so a null state or a non-Exist
            // status leaves the state untouched.
            if (state != null && state.status is LocationState.Exist) {
                val point = (state.status as LocationState.Exist).point
                    .copy(longitude = coordinates.longitude, latitude = coordinates.latitude)
                uiState.value = PointData.MapCenter(LocationState.Exist(point))
            }
        } else if (checkedId == binding.myLocationCoordinatesRadio.id) {
            val coordinates = viewModel.locationStatuses.myLocation.toCoordinates()
            val uiState = viewModel.status
            val state = uiState.value
            if (state != null && state.status is LocationState.Exist) {
                val point = (state.status as LocationState.Exist).point
                    .copy(longitude = coordinates.longitude, latitude = coordinates.latitude)
                uiState.value = PointData.MyLocation(LocationState.Exist(point))
            }
        } else if (checkedId == binding.customCoordinatesRadio.id) {
            // -1 is the argPointId default in PointFragmentArgs, so this branch runs when no point
            // id was passed.
            if (fragment.args.argPointId == -1L) {
                var coordinates = Coordinates(fragment.args.argLatitude.toDouble(), fragment.args.argLongitude.toDouble())
                // 1000 marks coordinates that were not passed in the arguments
                if (fragment.args.argLatitude == 1000.0F && fragment.args.argLongitude == 1000.0F) {
                    coordinates = viewModel.locationStatuses.myLocation.toCoordinates()
                }
                viewModel.updateCoordinates(coordinates.latitude, coordinates.longitude)
            } else {
                // When there is a point id, the state is not changed, only shown; a missing state
                // falls back to (0.0, 0.0).
                val coordinates = viewModel.status.value?.status?.toCoordinates() ?: Coordinates(0.0, 0.0)
                fragment.showCoordinates(binding, coordinates)
            }
        }
    }
}
