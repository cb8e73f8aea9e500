package app.map

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ReloadOnDismissListener(private val fragment: RouteFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        val viewModel = fragment.mapViewModel
        // viewModelScope lets the reload outlive the dialog and cancels it with the view model.
        viewModel.viewModelScope.launch { reloadOnDismiss(viewModel, false) }
    }
}
