/*
 * Inserts a point, first giving a blank-named point a numbered default name and the white marker.
 */
package app.map

import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.points.IconOption
import ru.obtavia.domain.models.Point
import kotlinx.coroutines.flow.first

suspend fun savePointJob(viewModel: MapViewModel, point: Point) {
    // Unnamed points get a numbered default name and the white marker
    val pointToSave = if (point.name.isBlank()) {
        // Whitespace-only names count as blank; the count is the first value the count flow emits,
        // so with 4 stored points the name ends in 5.
        val count = viewModel.pointRepository.getPointCount().first()
        point.copy(name = "ТочкаДапДрифт${count + 1}", colorName = "WHITE", icon = IconOption.iconName(R.drawable.selected_white_bg_marker_layer))
    } else {
        point
    }
    viewModel.pointRepository.insertPoint(pointToSave)
}
