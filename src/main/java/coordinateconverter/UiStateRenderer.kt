/*
 * Applies a ConverterState to the converter dialog. It switches which minute and second inputs and
 * labels are visible, sets the format caption, and restricts which characters each input accepts.
 * HideExtraFields is handed to the dialog itself, while the other three states all show the
 * direction buttons. Those three branches each set the visibility of all eight minute and second
 * views, so the layout depends only on the latest state and not on the order of earlier ones.
 */
package coordinateconverter

import android.text.method.DigitsKeyListener
import android.view.View
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.ConverterState
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog
import ui.show

class UiStateRenderer(
    private val dialog: CoordinatesConverterDialog,
) : (ConverterState) -> Unit {

    override fun invoke(state: ConverterState) {
        when (state) {

            is ConverterState.HideExtraFields -> {
                // Which fields this hides is decided by the dialog, not here.
                dialog.hideExtraFields()
            }

            // === DECIMAL ===
            is ConverterState.Decimal -> with(dialog.binding) {
                cardinalDirectionsButtons.show()
                tvSelectedFormat.text = root.context.getString(R.string.format_decimal)
                // Degrees may carry a fractional part, so the dot is allowed. The minute and
                // second listeners are left as they were, because those fields are hidden.
                latitudeInput.keyListener =
                    DigitsKeyListener.getInstance("0123456789.")
                longitudeInput.keyListener =
                    DigitsKeyListener.getInstance("0123456789.")

                // Скрыть поля
                listOf(
                    latitudeInputMinutes,
                    longitudeInputMinutes,
                    latitudeInputSeconds,
                    longitudeInputSeconds,
                    tvMinuteLatitude,
                    tvMinuteLongitude,
                    tvSecondLatitude,
                    tvSecondLongitude
                ).forEach { it.visibility = View.GONE }
            }

            // === DEGREE MINUTE ===
            is ConverterState.DegreeMinute -> with(dialog.binding) {
                cardinalDirectionsButtons.show()
                tvSelectedFormat.text = root.context.getString(R.string.format_degree_minute)
                // Degrees are whole numbers here, and only the minute fields accept a dot.
                latitudeInput.keyListener =
                    DigitsKeyListener.getInstance("0123456789")
                longitudeInput.keyListener =
                    DigitsKeyListener.getInstance("0123456789")
                latitudeInputMinutes.keyListener =
                    DigitsKeyListener.getInstance("0123456789.")
                longitudeInputMinutes.keyListener =
                    DigitsKeyListener.getInstance("0123456789.")

                latitudeInputMinutes.show()
                longitudeInputMinutes.show()
                tvMinuteLatitude.show()
                tvMinuteLongitude.show()

                // The seconds views are hidden again in case a Full state showed them earlier.
                latitudeInputSeconds.visibility = View.GONE
                longitudeInputSeconds.visibility = View.GONE
                tvSecondLatitude.visibility = View.GONE
                tvSecondLongitude.visibility = View.GONE
            }

            //FULL
            is ConverterState.Full -> with(dialog.binding) {
                cardinalDirectionsButtons.show()
                tvSelectedFormat.text = root.context.getString(R.string.format_full)
                // Degrees and minutes accept digits only. This branch gives the seconds inputs no
                // listener, so they keep whichever one they had before.
                latitudeInput.keyListener =
                    DigitsKeyListener.getInstance("0123456789")
                longitudeInput.keyListener =
                    DigitsKeyListener.getInstance("0123456789")
                latitudeInputMinutes.keyListener =
                    DigitsKeyListener.getInstance("0123456789")
                longitudeInputMinutes.keyListener =
                    DigitsKeyListener.getInstance("0123456789")

                // All eight minute and second views are shown, including those that the other
                // formats hide.
                listOf(
                    latitudeInputMinutes,
                    longitudeInputMinutes,
                    latitudeInputSeconds,
                    longitudeInputSeconds,
                    tvMinuteLatitude,
                    tvMinuteLongitude,
                    tvSecondLatitude,
                    tvSecondLongitude
                ).forEach { it.show() }
            }
        }
    }
}
