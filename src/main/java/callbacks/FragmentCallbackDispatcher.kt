package callbacks

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obtavia.app.ui.fragments.obroro.ObroRoFragment
import ru.obtavia.app.ui.fragments.point.PointFragment

// Shared callback; `kind` selects which handler runs in onResult. The purchase, passport-profile,
// store-query and bundle branches of the merged class are in FragmentCallbackDispatcherInternals.kt.
class FragmentCallbackDispatcher(
    val target: Any?,
    val kind: Int,
) : ActivityResultCallback<Uri?> {

    override fun onActivityResult(result: Uri?) = onResult(result)

    fun onResult(result: Any?) {
        // kind must agree with the target's type.
        when (kind) {
            2 -> {
                // Callback for ObroRoFragment
                val fragment = target as ObroRoFragment
                val uri = result as Uri?

                if (uri != null) {
                    // A null URI schedules nothing. The same URI fills both UriLoadJob arguments.
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        ObroRoFragment.UriLoadJob(fragment, uri, uri, null).invoke(this)
                    }
                }
            }

            3 -> {
                // Callback for PointFragment
                val fragment = target as PointFragment
                val uri = result as Uri?

                fragment.viewModel.imageUri = uri
                if (uri != null) {
                    fragment.showPointImage(uri)
                }
            }
        }
    }
}
