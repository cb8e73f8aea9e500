package ru.obtavia.app.ui.fragments.point.coordinatesconverter

/** Which input fields the converter dialog shows (rendered by coordinateconverter.UiStateRenderer). */
sealed interface ConverterState {
    data object HideExtraFields : ConverterState
    data object Decimal : ConverterState
    data object DegreeMinute : ConverterState
    data object Full : ConverterState
}
