/*
 * When invoked, launches deletion of all points through the view model on the IO dispatcher and
 * returns without waiting for it to finish.
 */
package app.points2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obtavia.app.ui.fragments.points.PointsFragment

class LoadPointsAction(private val fragment: PointsFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.viewModelScope.launch(Dispatchers.IO) {
            fragment.viewModel.deleteAllPoints()
        }
    }
}
