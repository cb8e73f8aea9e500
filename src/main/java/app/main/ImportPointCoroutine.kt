package app.main

import androidx.lifecycle.viewModelScope
import app.map.model.LocationState
import kotlinx.coroutines.launch
import ru.obtavia.domain.models.Point

fun BaseMainViewModel.importPoint(lat: Long, lng: Long, title: String) {
    // Coordinates arrive as the raw bits of doubles
    val latitude = Double.fromBits(lat)
    val longitude = Double.fromBits(lng)
    // NaN fails both range checks and so leads to Empty (no position). Missing query values give 0.0 and 0.0,
    // which pass.
    if (latitude in -85.0..85.0 && longitude in -180.0..180.0) {
        val point = Point(
            latitude = latitude,
            longitude = longitude,
            name = title,
            colorName = "WHITE",
            icon = "PIN"
        )
        viewModelScope.launch {
            pointRepository.savePoint(point)
            // Navigation is posted only after the insert completes.
            mutableNavigation.postValue(LocationState.Exist(point))
        }
    } else {
        mutableNavigation.postValue(LocationState.Empty)
    }
}
