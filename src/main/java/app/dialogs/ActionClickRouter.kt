/*
 * Single click listener that picks its action by kind and casts target and payload to the types
 * that branch expects, so a mismatched pair throws ClassCastException. Kind 0 removes the point
 * through its dialog and closes it. Kind 1 navigates with a preview string. Kind 2 forwards a
 * scheme to the adapter's buy handler. Kind 3 clears the water list error and reloads. Any other
 * kind wraps the card info payload and passes it through the target's calls.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.obtavia.app.databinding.FragmentWaterBinding
import app.map.model.Scheme
import app.text.FragmentNavigation
import app.melrevan.SchemesAdapter
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.app.ui.fragments.water.WaterFragment
import ru.obtavia.domain.models.Point

class ActionClickRouter(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog = target as PointBottomSheetDialog
                dialog.onPointRemove(payload as Point)
                dialog.dismiss()
            }
            1 -> {
                val fragment = target as PointFragment
                val preview = payload as String
                val navController = FragmentNavigation.findNavController(fragment)
                val bundle = Bundle()
                bundle.putString("preview", preview)
                navController.navigate(2131361895, bundle, null)
            }
            2 -> (target as SchemesAdapter).onBuyClick(payload as Scheme)
            3 -> {
                val fragment = target as WaterFragment
                val binding = payload as FragmentWaterBinding
                // Clearing the error, then hiding the retry group and showing the list resets the
                // screen before loading restarts.
                fragment.listViewModel.errorMessage.value = null
                (fragment.binding as FragmentWaterBinding).groupRetryBtnAndText.visibility = View.INVISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                val viewModel = fragment.listViewModel
                // Loading runs in the view model's scope, so it continues after this click and is
                // cancelled when the view model is cleared.
                viewModel.viewModelScope.launch { viewModel.loadWaters() }
            }
            else -> {
                val fragment = target as ru.evtatia.sdk.kassa.payments.contract.g_2
                val cardInfo = payload as ru.evtatia.sdk.kassa.payments.model.H_2
                fragment.f().e(ru.evtatia.sdk.kassa.payments.contract.a_2.h_2(cardInfo))
            }
        }
    }
}
