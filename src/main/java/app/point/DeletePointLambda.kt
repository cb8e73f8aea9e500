/*
 * Confirmation action that starts the point deletion on the IO dispatcher in the view model's
 * scope and goes back to the previous screen at once, without waiting for the deletion to finish.
 */
package app.point

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.domain.models.Point
import androidx.navigation.fragment.findNavController

class DeletePointLambda(val pf: PointFragment, val point: Point) : () -> Unit {
    override fun invoke() {
        val viewModel = pf.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) { DeletePointCoroutine(point, viewModel) }
        pf.findNavController().navigateUp()
    }
}
