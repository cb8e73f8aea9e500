package callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obtavia.app.ui.fragments.tracks.TrackFragment

import tracks.DeleteSharingFileCoroutine

// Listener shared by several callback interfaces; `owner` is cast to the type each callback expects
// (the other interfaces' members are in TrackFragmentCallbacksInternals.kt)
class TrackFragmentCallbacks(
    val owner: Any?,
) : ActivityResultCallback<ActivityResult> {

    /**
     * The share chooser has closed: the shared GPX is deleted.
     */
    override fun onActivityResult(result: ActivityResult) {
        val fragment = owner as TrackFragment
        fragment.viewModel.also { vm ->
            vm.viewModelScope.launch(Dispatchers.IO) {
                DeleteSharingFileCoroutine(vm)()
            }
        }
    }
}
