package app.clicks

import android.view.View

/** The location button: the camera follows the own position again. */
class ActionButtonClickListener(private val delegate: MapDelegate, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        delegate.viewModel.gpsStatus.value = true
    }
}
