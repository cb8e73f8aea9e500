/*
 * Imports points from the given URI into the folder currently held in the view model's state.
 */
package app.points2

import android.net.Uri

internal class ReadPointsFromFileCoroutine(private val viewModel: PointsViewModel, private val uri: Uri) {

    suspend operator fun invoke() {
        val folder = viewModel.state.value.folder
        viewModel.resources.readPointsFromFile(uri, folder)
    }
}
