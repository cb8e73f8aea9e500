package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Path
import ru.evtatia.sdk.kassa.payments.api.ApiClient
import ru.evtatia.sdk.kassa.payments.logging.PaymentLogger
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListEvent
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.model.BankItem
import javax.inject.Provider

/** The payment server's SBP bank list for [bankId]: every bank, each with its link for the payment. */
interface BankListApi {
    @GET("api/sbp/v1/banks/{bankId}")
    suspend fun getBankList(@Path("bankId") bankId: String): Result<List<BankItem>>
}

/** The bank list from [bankListApi]; [apiClient] is the payment API the SBP screens share. */
class BankListRepository(
    private val bankListApi: BankListApi,
    @JvmField val apiClient: ApiClient
) {
    suspend fun getBankList(bankId: String): Result<List<BankItem>> = bankListApi.getBankList(bankId)
}

/**
 * Loads the bank list and keeps the banks the user opened (in the app's preferences): those form the
 * short list, shown first when there are any.
 */
class BankListInteractor(context: Context, private val repository: BankListRepository) {

    private val preferences = context.getSharedPreferences("sbpBankList", Context.MODE_PRIVATE)

    suspend fun loadBankList(bankId: String): BankListEvent = repository.getBankList(bankId).fold(
        onSuccess = { fullBankList ->
            val saved = withContext(Dispatchers.IO) { preferences.getString(KEY, null) }
                ?.split(',').orEmpty()
            val shortBankList = saved.mapNotNull { id -> fullBankList.find { it.memberId == id } }
            BankListEvent.LoadBankListSuccess(shortBankList, fullBankList)
        },
        onFailure = { BankListEvent.LoadBankListFailed(it) }
    )

    suspend fun saveBankList(bankList: List<BankItem>): BankListEvent {
        withContext(Dispatchers.IO) {
            preferences.edit().putString(KEY, bankList.joinToString(",") { it.memberId }).commit()
        }
        return BankListEvent.BankListSaved
    }

    private companion object {
        const val KEY = "memberIds"
    }
}

/** What the bank list screen is built from. */
class BankListDependencies(
    @JvmField val paymentLogger: Provider<PaymentLogger>,
    @JvmField val interactor: Provider<BankListInteractor>
)

/** Gives a bank list screen for an SBP payment its view-model factory. */
class BankListInteractorProvider(@JvmField val dependencies: BankListDependencies) {
    fun viewModelFactory(bankId: String) =
        BankListViewModelFactory(dependencies.interactor.get(), BankListArgs(bankId))
}
