package main

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import ru.obtavia.app.ui.CompleteUpdateLambda
import ru.obtavia.app.ui.MainActivity
import ru.rustore.sdk.appupdate.model.InstallState
import update.InstallStateListener

/**
 * Once an update has been downloaded, offers it in a snackbar whose action completes the update.
 */
class InstallListener(private val activity: MainActivity) : InstallStateListener {
    override fun onInstallStateChanged(state: InstallState) {
        if (state.downloaded) {
            val layout = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ConstraintLayout
            activity.showSnackbar(layout, CompleteUpdateLambda(activity))
        }
    }
}
