package ru.evtatia.sdk.auth.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcess
import ru.evtatia.sdk.auth.router.ProcessMapper
import ru.evtatia.sdk.auth.router.Router
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.gui.widget.TopBarDefault

/**
 * A sign-in screen with its own top bar, which becomes the activity's action bar (its menu items,
 * Home included, reach [onOptionsItemSelected]); [navigate] goes on with a process.
 */
abstract class BaseFragment : Fragment() {

    abstract val router: Router
    abstract val processMapper: ProcessMapper
    abstract val resourceMapper: ResourceMapper
    abstract val topBar: TopBarDefault

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).setSupportActionBar(topBar)
    }

    /** Opens the screen of the [process]'s step. */
    fun navigate(process: EnrollmentProcess) = router.navigate(processMapper.map(process))
}
