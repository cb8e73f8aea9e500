/*
 * Declares the store's side of schemes: server calls return Outcome wrappers, while local storage
 * calls return plain results and Flows. Tokens are nullable on the browsing calls and required on
 * the invoice, rejection and purchase ones. Download progress is read through getProgressState,
 * and setDownloadingProgressState writes a state.
 */
package app.domain.repository

import app.map.model.DownloadingState
import app.map.model.LocalScheme
import app.map.model.Outcome
import app.map.model.Scheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.obtavia.domain.models.InvoiceStatusResponseResult
import ru.obtavia.domain.models.PurchaseTokenResponseResult
import ru.obtavia.domain.models.Water
import java.io.File

/**
 * The store's schemes from the server and their downloads (implemented by
 * app.data.repository.WaterRepositoryImpl). Callers also name it domain.PaymentRepository,
 * repository.PaymentRepository, app.repository.PaymentRepository and Fa.PaymentRepository.
 */
interface PaymentRepository {
    suspend fun saveSchemes(schemes: List<Scheme>)
    suspend fun countSchemes(waterId: String): Int
    suspend fun countAllSchemes(): Int
    fun observeScheme(id: String): Flow<Scheme?>
    suspend fun checkInvoiceStatus(token: String, invoiceId: String): Outcome<InvoiceStatusResponseResult>
    suspend fun getWaterList(): Outcome<List<Water>>
    fun observeSchemes(): Flow<List<Scheme>>
    suspend fun getSchemeInfo(token: String?, schemeId: String): Outcome<Scheme>
    suspend fun searchScheme(token: String?, schemeName: String): Outcome<List<Scheme>>

    /** Sends the ids of the downloaded schemes; the ids the server voids come back. */
    suspend fun rejectSchemes(token: String, schemeIds: ArrayList<String>): Outcome<List<String>>
    suspend fun sendPurchaseToken(token: String, schemeId: String, paymentToken: String): Outcome<PurchaseTokenResponseResult>
    /**
     * Returns a bare Boolean instead of an Outcome, so a failure reaches the caller only as that
     * flag.
     */
    suspend fun updateSchemesInDatabaseFromServer(token: String?): Boolean
    suspend fun getSchemesList(token: String?, waterId: String): Outcome<List<Scheme>>
    /**
     * Not suspend, unlike the server calls above, and it returns nothing; its progress is read
     * from getProgressState rather than a result.
     */
    fun startDownloadScheme(bearerToken: String?, scheme: Scheme, file: File, startDownload: Boolean)
    fun undoDownloadScheme(scheme: Scheme)
    /**
     * The returned flow is mutable, so a caller holding it can also write states directly, not
     * only through setDownloadingProgressState.
     */
    fun getProgressState(): MutableStateFlow<DownloadingState>
    fun deleteLocalScheme(scheme: LocalScheme)
    fun setDownloadingProgressState(state: DownloadingState)
}
