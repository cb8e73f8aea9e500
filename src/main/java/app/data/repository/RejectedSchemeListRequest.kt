/*
 * Invoking this sends the given token with a Bearer prefix and the scheme ids to
 * checkVoidedSchemes.
 */
package app.data.repository

class RejectedSchemeListRequest(
    private val repository: WaterRepositoryImpl,
    private val bearerToken: String,
    private val schemeIds: List<String>
) {
    suspend operator fun invoke() = repository.apiService.checkVoidedSchemes("Bearer $bearerToken", schemeIds)
}
