package app.obroro

import ru.obtavia.app.databinding.ObroRoBinding
import ru.obtavia.app.ui.fragments.obroro.ObroRoFragment

class ScrollToPositionRunnable(
    private val fragment: ObroRoFragment,
    private val position: Int,
) : Runnable {
    /**
     * Throws NullPointerException if the fragment's binding is cleared before this runs.
     */
    override fun run() { (fragment.binding!! as ObroRoBinding).recycler.o0(position) }
}
