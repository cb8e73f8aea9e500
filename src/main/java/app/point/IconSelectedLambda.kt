/*
 * Stores the picked icon's resource in the point form; if the form has no value yet, it stays null
 * and the pick is lost.
 */
package app.point

import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.app.ui.fragments.points.IconOption

class IconSelectedLambda(val pf: PointFragment) : (IconOption) -> Unit {
    override fun invoke(iconOption: IconOption) {
        val mutableLiveData = pf.viewModel.pointForm
        mutableLiveData.value = mutableLiveData.value?.copy(icon = iconOption.iconRes)
    }
}
