package app.map

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ReloadOnDismissListener(private val fragment: RouteFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        val viewModel = fragment.mapViewModel
        // The view model's scope lets the change outlive the dialog: the demo scheme is offered once.
        viewModel.setShowDemoScheme(false)
    }
}
