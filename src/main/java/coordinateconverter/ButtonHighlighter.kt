/*
 * Styles the four cardinal-direction buttons on the converter dialog from a CardinalDirections
 * value, so that exactly one button of each pair looks selected. It is a function object that is
 * invoked with the current directions. Each call restyles both pairs completely, so the result
 * never depends on earlier calls.
 */
package coordinateconverter

import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog

class ButtonHighlighter(
    private val dialog: CoordinatesConverterDialog
) : (CardinalDirections) -> Unit {

    override fun invoke(directions: CardinalDirections) {
        // Any latitude value other than N falls to the else branch and selects South.
        when (directions.cardinalDirectionsLat) {
            LatitudeDirection.N -> {
                dialog.binding.buttonNorth.highlightSelectedButton()
                dialog.binding.buttonSouth.unHighlightSelectedButton()
            }

            else -> {
                dialog.binding.buttonSouth.highlightSelectedButton()
                dialog.binding.buttonNorth.unHighlightSelectedButton()
            }
        }

        // Likewise, any longitude value other than E selects West.
        when (directions.cardinalDirectionsLng) {
            LongitudeDirection.E -> {
                dialog.binding.buttonEast.highlightSelectedButton()
                dialog.binding.buttonWest.unHighlightSelectedButton()

            }

            else -> {
                dialog.binding.buttonWest.highlightSelectedButton()
                dialog.binding.buttonEast.unHighlightSelectedButton()
            }
        }
    }

    private fun MaterialButton.highlightSelectedButton() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.black))
        setTypeface(null, Typeface.BOLD)
        setTextColor(ContextCompat.getColor(context, R.color.white))
    }

    /**
     * Resets both colours and the font weight, undoing everything highlightSelectedButton changes.
     */
    private fun MaterialButton.unHighlightSelectedButton() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray))
        setTypeface(null, Typeface.NORMAL)
        setTextColor(ContextCompat.getColor(context, R.color.black))
    }
}
