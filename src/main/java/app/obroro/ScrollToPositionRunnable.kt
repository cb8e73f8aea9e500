/*
 * A Runnable that smoothly scrolls the fragment's list to a fixed position. The binding must be
 * non-null when it runs, or !! throws.
 */
package app.obroro

import ru.obtavia.app.databinding.FragmentObroRoBinding
import ru.obtavia.app.ui.fragments.obroro.ObroRoFragment

class ScrollToPositionRunnable(
    private val fragment: ObroRoFragment,
    private val position: Int,
) : Runnable {
    override fun run() { (fragment.binding!! as FragmentObroRoBinding).recyclerView.smoothScrollToPosition(position) }
}
