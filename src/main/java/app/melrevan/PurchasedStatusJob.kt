/*
 * Suspends while the repository's countSchemes runs for one scheme id.
 */
package app.melrevan

class PurchasedStatusJob(private val viewModel: SchemesStoreViewModel, private val schemeId: String) {

    suspend fun run() {
        viewModel.schemesRepository.countSchemes(schemeId)
    }
}
