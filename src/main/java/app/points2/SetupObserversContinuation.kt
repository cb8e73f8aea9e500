/*
 * Collects points state only while the fragment's view is resumed. Collection restarts on each
 * resume and stops on pause.
 */
package app.points2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ru.obtavia.app.ui.fragments.points.PointsFragment

internal suspend fun PointsFragment.setupObserversContinuation() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectPointsState()
    }
}
