package ru.obtavia.app.ui.fragments.point.coordinatesconverter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import coordinateconverter.CardinalDirections
import coordinateconverter.LatitudeDirection
import coordinateconverter.LongitudeDirection
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * State of the coordinate converter dialog: the chosen format, the fields it shows and the chosen
 * hemispheres (north and east until the user picks others).
 */
class CoordinatesConverterViewModel : ViewModel() {

    val coordinatesFormat = MutableLiveData<CoordinatesFormat>(CoordinatesFormat.SignedDecimal)

    val uiState: LiveData<ConverterState> = coordinatesFormat.map {
        when (it) {
            CoordinatesFormat.SignedDecimal -> ConverterState.HideExtraFields
            CoordinatesFormat.DecimalDegrees -> ConverterState.Decimal
            CoordinatesFormat.DegreesMinutes -> ConverterState.DegreeMinute
            CoordinatesFormat.DMS -> ConverterState.Full
        }
    }

    private val directions = MutableLiveData(CardinalDirections(LatitudeDirection.N, LongitudeDirection.E))
    val buttonState: LiveData<CardinalDirections> = directions

    fun latitudeDirection(): LatitudeDirection = directions.value!!.cardinalDirectionsLat

    fun longitudeDirection(): LongitudeDirection = directions.value!!.cardinalDirectionsLng

    fun setLatitudeDirection(direction: LatitudeDirection) {
        directions.value = directions.value!!.copy(cardinalDirectionsLat = direction)
    }

    fun setLongitudeDirection(direction: LongitudeDirection) {
        directions.value = directions.value!!.copy(cardinalDirectionsLng = direction)
    }

    /** Rounds to the six decimals the input fields take (half up), from the number as written. */
    fun roundCoordinate(value: Number): Double =
        BigDecimal(value.toString()).setScale(6, RoundingMode.HALF_UP).toDouble()
}
