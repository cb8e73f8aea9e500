package app.map

import android.os.Bundle
import androidx.fragment.app.clearFragmentResultListener
import androidx.lifecycle.viewModelScope
import app.map.model.Scheme
import kotlinx.coroutines.launch

internal class PurchaseResultListener(
    private val owner: RouteFragment,
    private val scheme: Scheme
) : (String, Bundle) -> Unit {

    override fun invoke(key: String, result: Bundle) {
        // Only a true result marks the scheme as purchased and downloads it; a missing key reads as
        // false.
        result.getBoolean("purchase_request_result").takeIf { it }?.run {
            owner.mapViewModel.let { mapViewModel ->
                mapViewModel.viewModelScope.launch {
                    setPurchasedStatusJob(mapViewModel, scheme.id)
                }
                mapViewModel.downloadUseCase.download(scheme, false)
            }
        }

        // Cleared on every result, success or not, so each registration fires at most once.
        owner.clearFragmentResultListener("purchase_request_key")
    }
}
