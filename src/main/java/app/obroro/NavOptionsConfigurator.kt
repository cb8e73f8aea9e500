package app.obroro

import androidx.navigation.NavOptionsBuilder
import ru.obtavia.app.R

object NavOptionsConfigurator : (NavOptionsBuilder) -> Unit {
    /**
     * Pops the back stack through obroRoFragment, removing that entry as well.
     */
    override fun invoke(builder: NavOptionsBuilder) { builder.popUpTo(R.id.obroRoFragment, PopUpToConfigurator) }
}
