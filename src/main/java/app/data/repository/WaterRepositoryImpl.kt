/*
 * Implements the payment repository on top of a local scheme data source, the REST ApiService and
 * file downloads. Reads and writes of stored schemes go straight to the data source. Network calls
 * run inside safeApiCall, and Outcome.map converts the server models with toScheme. Each download
 * runs on its own IO coroutine, kept in downloadJobs by scheme id so undoDownloadScheme can cancel
 * it. Progress, failure and cancel states all overwrite the one shared progressState flow.
 */
package app.data.repository

import app.map.model.DownloadResult
import app.map.model.DownloadingState
import app.map.model.LocalScheme
import app.map.model.Outcome
import app.map.model.Scheme
import app.map.model.TaskState
import app.map.model.map
import app.network.ApiService
import app.network.downloadFileWithProgress
import app.network.safeApiCall
import app.domain.repository.PaymentRepository
import app.repositories.RemoteSchemesDataSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mappers.toScheme
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.obtavia.domain.models.InvoiceStatusResponseResult
import ru.obtavia.domain.models.Prices
import ru.obtavia.domain.models.PurchaseTokenResponseBody
import ru.obtavia.domain.models.PurchaseTokenResponseResult
import ru.obtavia.domain.models.Water
import java.io.File
import java.util.concurrent.TimeUnit

class WaterRepositoryImpl(

        private val retrofit: Retrofit,
        internal val apiService: ApiService,
        private val httpClient: OkHttpClient,
        private val schemeDao: RemoteSchemesDataSource
) : PaymentRepository {

    /**
     * One flow shared by all downloads, so the scheme field of each state tells them apart. Being
     * a StateFlow, it keeps only the latest value, and a slow collector can miss intermediate
     * progress steps.
     */
    private val progressState = MutableStateFlow(DownloadingState())
    /**
     * Maps a scheme id to its download Job. A new start for the same id replaces the stored entry.
     */
    private val downloadJobs = HashMap<String, Job>()
    /**
     * Holds ids of downloads started with startDownload set. It is always touched inside
     * synchronized on itself, since download and undo coroutines reach it from IO threads.
     */
    private val activeSchemeIds = ArrayList<String>()

    override suspend fun saveSchemes(schemes: List<Scheme>) = schemeDao.saveSchemes(schemes)

    /**
     * Passes the water id to setPurchasedStatusForScheme and returns that call's count unchanged.
     */
    override suspend fun countSchemes(waterId: String): Int=schemeDao.setPurchasedStatusForScheme(waterId)

    /**
     * Returns whatever count clearPurchasedStatusForAllSchemes reports.
     */
    override suspend fun countAllSchemes(): Int {
        return schemeDao.clearPurchasedStatusForAllSchemes()
    }

    override fun observeScheme(id: String): Flow<Scheme?>  =schemeDao.getSavedSchemeFlow(id)

    override suspend fun checkInvoiceStatus(
            token: String,
            invoiceId: String
    ):Outcome<InvoiceStatusResponseResult> = safeApiCall {

        // The prefix is always added here, so callers pass the bare token; for example "abc" is
        // sent as "Bearer abc".
        return@safeApiCall apiService.getInvoiceStatus(
                authorization = "Bearer $token",
                invoiceId =    invoiceId
        )

    }

    override suspend fun getWaterList(): Outcome<List<Water>> = safeApiCall {
        return@safeApiCall apiService.getWaters()
    }

    override fun observeSchemes(): Flow<List<Scheme>> = schemeDao.getAllSchemes()

    override suspend fun getSchemeInfo(token: String?,  schemeId:String):
            Outcome<Scheme> {
        return safeApiCall {
            // A null token stays null instead of becoming the text "Bearer null". The same rule is
            // repeated in the search, list and refresh methods below.
            val bearerToken: String?
            if (token != null) {
                bearerToken = "Bearer $token"
            } else {
                bearerToken = token
            }
            // Outcome.map then applies toScheme to the result of the call.
            return@safeApiCall apiService.getScheme(bearerToken,schemeId )
        }.map { it.toScheme() }
    }

    override suspend fun searchScheme(token: String?, schemeName: String) :
            Outcome<List<Scheme>> {
        return safeApiCall {
            val bearerToken: String?
            if (token != null) {
                bearerToken = "Bearer $token"
            } else {
                bearerToken = token
            }
            return@safeApiCall apiService.searchSchemes(
                    authorization = bearerToken,
                    schemeName = schemeName
            )

        }.map { schemes -> schemes.map { it.toScheme() } }
    }


   override suspend fun rejectSchemes(token:String, schemeIds: ArrayList<String>):Outcome<List<String>>{

       return safeApiCall {
              // Unlike the other calls, the token is handed over without the "Bearer " prefix. The
              // request object gets this repository and is invoked at once through ().
              return@safeApiCall  RejectedSchemeListRequest(
                   repository = this,
                   bearerToken = token,
                   schemeIds = schemeIds
               )()
           }
    }

    override suspend fun sendPurchaseToken(
            token: String,
            schemeId: String,
            paymentToken: String
    ):Outcome<PurchaseTokenResponseResult> =
    safeApiCall{
        return@safeApiCall apiService.buyScheme(
                authorization = "Bearer $token",
                schemeId = schemeId,
                body =   PurchaseTokenResponseBody(paymentToken)
        )
    }

    override suspend fun updateSchemesInDatabaseFromServer(token: String?): Boolean {

        val responseResult: Outcome< List<Scheme>> = safeApiCall{
            val bearerToken: String?
            if (token != null) {
                bearerToken = "Bearer $token"
            } else {
                bearerToken = token
            }
            return@safeApiCall  apiService.getSchemes(bearerToken)
        }
                .map{ schemes -> schemes.map { it.toScheme() } }

        when (responseResult){
            is Outcome.Success -> {
                // A null list is treated the same as an empty one.
                val localUpdates = responseResult.value ?: emptyList<Scheme>()
                // refreshSchemes runs only for a non-empty list, so the result is true only when
                // the stored schemes were refreshed. An empty reply or any non-success outcome
                // returns false and leaves the database as it was.
                if (localUpdates.isNotEmpty()){
                   schemeDao.refreshSchemes(localUpdates)
                    return true
                }
                return false
            }
            else -> return false
        }
    }


    /**
     * A null token is sent as a null authorization, and each returned item is converted with
     * toScheme.
     */
    override suspend fun getSchemesList(token:String? , waterId:String): Outcome<List<Scheme>> =safeApiCall{
        val bearerToken: String?

        if (token != null) {
             bearerToken = "Bearer $token"
        }
        else  {
            bearerToken = token
        }

        return@safeApiCall apiService.getWaterSchemes(bearerToken , waterId)
    }.map{ schemes -> schemes.map { it.toScheme() } }


    override fun startDownloadScheme(
        bearerToken: String?,
        scheme: Scheme,
        file: File,
        startDownload: Boolean
    ) {

        // Runs when the download coroutine throws. It publishes a Completed Failure that wraps the
        // throwable, with isUpdate taken from startDownload, and records the throwable in
        // Crashlytics. Cancellation from undoDownloadScheme does not reach it, because coroutine
        // exception handlers ignore CancellationException.
        val coroutineExceptionHandler = CoroutineExceptionHandler { context, throwable ->

            CoroutineScope(Dispatchers.IO).launch {
                progressState.value = DownloadingState(
                    scheme = scheme,
                    progress = TaskState.Completed(
                        DownloadResult.Failure(Exception(throwable)),
                    ),
                    path = file.path,
                    isUpdate = startDownload

                )
            }
            FirebaseCrashlytics.getInstance().recordException(throwable)

        }

        val job = CoroutineScope(
            Dispatchers.IO + coroutineExceptionHandler
        ).launch {

            // Only downloads started with the flag are recorded here. undoDownloadScheme later
            // uses that record to fill isUpdate.
            if (startDownload){
                synchronized(activeSchemeIds) { activeSchemeIds.add(scheme.id) }
            }

            // Устанавливаем таймиут для OkHttpClient объект который будет передан в конструктор Retrofit.
            // Этот клиент переопределяет клиент т.е. который передан в конструктор Retrofit
            val httpClient2: OkHttpClient= httpClient.newBuilder()
                    .readTimeout(120, TimeUnit.SECONDS)
                    .build()


            // Создаем экземпляр ApiService используя специальный конструктор Retrofit
            // для для того чтобы использовать OKHttpClient объект с настроеным временем ожидания ответа
            val service: ApiService =retrofit.newBuilder()
                    .client(httpClient2)
                .build()
                .create(ApiService::class.java)
            // As above, a null token gives a null header. Otherwise the header becomes "Bearer "
            // followed by the token.
            val bearerHeader:String?
            if (bearerToken != null) {
                bearerHeader = "Bearer " + bearerToken
            } else  bearerHeader = null

            // This call goes through the rebuilt service, so only the link request and the file
            // transfer get the 120-second read timeout. Other methods use apiService with the
            // injected client's settings.
            val response = service.getSchemeLink(
                authorization = bearerHeader, schemeId = scheme.id
            ) // Получаем ответ от сервера

                // Сохраняем ответ в файл, получая состояния загрузки
                downloadFileWithProgress(response, file).collect{ taskState ->

                   progressState.value =  DownloadingState(
                       scheme = scheme,
                       progress = taskState,
                       path = file.path,
                       isUpdate = startDownload
                   )

                }

        }

        // The job is stored right after launch, so undoDownloadScheme can cancel it by scheme id.
        downloadJobs[scheme.id] = job
    }

    override fun undoDownloadScheme(scheme: Scheme) {
        // When no job is stored for the id, cancel is skipped through the safe call, but a
        // Canceled state is still published.
        val job = downloadJobs[scheme.id]
        job?.cancel()
        CoroutineScope(Dispatchers.IO).launch {
            // remove returns true only if the id was present. For example, a download started with
            // startDownload true and then undone reports isUpdate true.
            val removedSchemeId = synchronized(activeSchemeIds) { activeSchemeIds.remove(scheme.id) }

            progressState.value = DownloadingState(
                scheme = scheme,
                progress = TaskState.Canceled,
                isUpdate = removedSchemeId
            )
        }
    }
    /**
     * Returns the mutable flow itself, so callers can both observe it and overwrite its value.
     */
    override fun getProgressState(): MutableStateFlow<DownloadingState> {
        return progressState
    }

    override fun deleteLocalScheme(scheme: LocalScheme) {
        // Only the id and the title are taken from the local scheme; every other field is a fixed
        // value. The result is that any running download for that id is canceled and a Canceled
        // state is published.
        undoDownloadScheme(
            Scheme(
                id = scheme.id,
                name = scheme.title,
                preview = "",
                free = true,
                purchased = true,
                fileSize = 0,
                fileVersion = "",
                prices = Prices(0, 0),
                waterName = ""
            )
        )
    }
    override fun setDownloadingProgressState(state: DownloadingState) {
        // The write happens later on an IO coroutine, so a read right after this call can still
        // return the previous state.
        CoroutineScope(Dispatchers.IO).launch {

            progressState.value = state
        }
    }
}
