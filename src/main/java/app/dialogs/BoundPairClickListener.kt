/*
 * Dispatches a view click to one of four actions chosen by an integer route, casting the untyped
 * owner and payload to the types that route expects. Route 1 switches a coordinates converter
 * dialog to decimal-degree display. It reads the current coordinates, stores hemisphere directions
 * in the dialog's view model and renders the unsigned values. It then records the format and
 * toggles the dialog.
 */
package app.dialogs

import android.view.View
import ru.obtavia.app.databinding.CoordinatesConverterBinding
import app.map.model.Scheme
import coordinateconverter.DecimalCoordinatesRenderer
import coordinateconverter.LatitudeDirection
import coordinateconverter.LongitudeDirection
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesFormat
import ru.evtatia.sdk.auth.select.adapter.SelectAccountAdapter
import ru.evtatia.sdk.auth.select.adapter.SelectAccountItem
import ru.evtatia.sdk.kassa.payments.paymentOptionList.B_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.D0_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.Z_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.x0_2

/**
 * A route whose owner or payload has another type fails with ClassCastException when the view is
 * clicked.
 */
internal class BoundPairClickListener(
    private val route: Int,
    private val owner: Any,
    private val payload: Any,
) : View.OnClickListener {

    override fun onClick(clicked: View) {
        when (route) {
            0 -> (owner as SchemeActionBottomSheetDialog).onBuyClick(payload as Scheme)
            1 -> {
                val d = owner as CoordinatesConverterDialog
                val binding = payload as CoordinatesConverterBinding
                val viewModel = d.viewModel
                val coordinates = d.readCoordinates()
                val renderer = DecimalCoordinatesRenderer(binding)
                val latitude = coordinates.latitude
                // Only a strictly positive value gives N; 0.0 and NaN give S, and the same rule
                // picks E or W below.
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
                // Signs are dropped because the direction now carries them, e.g. a longitude of
                // -37.5 renders as 37.5 with W.
                renderer.invoke(Math.abs(latitude), Math.abs(longitude))
                d.viewModel.coordinatesFormat.setValue(CoordinatesFormat.DecimalDegrees)
                d.toggleFormat()
            }
            2 -> SelectAccountAdapter.b(owner as SelectAccountAdapter, payload as SelectAccountItem, clicked)
            else -> {
                // Any route other than 0, 1 or 2 lands here, and the payload's fields are passed
                // as b then a.
                val paymentOption = payload as x0_2
                ((owner as D0_2).a as Z_2).f().e(B_2.j_2(paymentOption.b, paymentOption.a))
            }
        }
    }

}
