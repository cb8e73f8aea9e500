/*
 * Turns a purchase token from the payment SDK into an invoice for the chosen scheme, then checks
 * that invoice's status. createSchemeInvoice sends the token for the stored schemeId and saves the
 * returned orderId in invoiceId. If the reply has a confirmation URL, the UI gets it through
 * invoice; otherwise the order status is mapped at once. checkCurrentInvoiceStatus later reads
 * invoiceId and maps its status the same way. Both calls set the loading flag through withLoading
 * and report failures through uiState.
 */
package ru.obtavia.app.ui.fragments.purchase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di2.ResourceProvider
import app.di2.SingleLiveEvent
import logging.AppLog
import app.map.model.Outcome
import payment.PaymentScheme
import payment.PaymentStatus
import app.domain.repository.PaymentRepository
import app.domain.repository.TokenStorage
import java.util.Currency
import kotlinx.coroutines.launch
import purchase.ConfirmationError
import purchase.InvoiceConfirmation
import ru.obtavia.domain.models.InvoiceStatusResponseResult
import ru.obtavia.domain.models.PurchaseTokenResponseResult
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType

class PurchaseViewModel(
    val tokenStorage: TokenStorage,
    val paymentRepository: PaymentRepository,
    val resources: ResourceProvider
) : ViewModel() {

    /**
     * Each public field refers to the same object as its mutable twin, so a write through one is
     * seen by observers of the other.
     */
    val mutableStatus = SingleLiveEvent<PaymentStatus>()
    val status: SingleLiveEvent<PaymentStatus> = mutableStatus
    val mutableScheme = SingleLiveEvent<PaymentScheme>()
    val scheme: SingleLiveEvent<PaymentScheme> = mutableScheme
    private val mutableInvoice = SingleLiveEvent<InvoiceConfirmation>()
    val invoice: SingleLiveEvent<InvoiceConfirmation> = mutableInvoice

    /**
     * In the shown code, only withLoading writes this flag.
     */
    val mutableLoading = MutableLiveData<Boolean>()
    val loading: MutableLiveData<Boolean> = mutableLoading

    private val mutableUiState = SingleLiveEvent<PurchaseState>()
    val uiState: SingleLiveEvent<PurchaseState> = mutableUiState

    val mutableDialog = SingleLiveEvent<Boolean>()
    val dialog: SingleLiveEvent<Boolean> = mutableDialog

    /**
     * Both calls do nothing while their id is null, so schemeId must be set before
     * createSchemeInvoice. invoiceId is filled only after a successful createSchemeInvoice.
     */
    var schemeId: String? = null
    var invoiceId: String? = null

    /**
     * Sets loading to true, runs the call in the caller's coroutine, and then sets it to false.
     * The Outcome is returned unchanged. The callers run on viewModelScope, whose default
     * dispatcher is the main thread, so assigning value directly is allowed.
     */
    private suspend fun <T> withLoading (block: suspend () -> Outcome<T>): Outcome<T> {
        mutableLoading.value = true
        val result = block()
        mutableLoading.value = false
        return result
    }

    /**
     * Only "create", "pending" and "succeeded" emit a status; null or any other value emits nothing.
     */
    private fun handlePaymentStatus (orderStatus: String?) {
        // Matching is exact and case-sensitive, so "Succeeded" emits nothing.
        when (orderStatus) {
            "create" -> {
                AppLog.logger.debug("Статус платежа: успешно завершен")
                mutableStatus.value = PaymentStatus.CREATE
            }
            "pending" -> {
                AppLog.logger.debug("Статус платежа: ожидание действий от пользователя")
                mutableStatus.value = PaymentStatus.PENDING
            }
            "succeeded" -> {
                AppLog.logger.debug("Статус платежа: оплачен")
                mutableStatus.value = PaymentStatus.SUCCEEDED
            }
        }
    }

    fun checkCurrentInvoiceStatus () {
        // The id is captured when the call starts, so a later change to invoiceId does not affect
        // the request already running.
        invoiceId?.let { invoiceId ->
            viewModelScope.launch {
                // Without an access token the coroutine ends before loading is set, so nothing is
                // emitted at all.
                val token = tokenStorage.getAccessToken() ?: return@launch
                when (val response = withLoading { paymentRepository.checkInvoiceStatus(token, invoiceId) }) {
                    is Outcome.Success -> {
                        val invoiceStatusResult = response.value as InvoiceStatusResponseResult
                        // A null status goes on to handlePaymentStatus, which emits nothing for
                        // it.
                        val status = invoiceStatusResult.status
                        handlePaymentStatus(status)
                    }
                    is Outcome.ErrorWithCode -> {
                        AppLog.logger.debug("Ошибка проверки платежа. " + response.message + ", code:"+response.code)
                        // No retry data is attached here, unlike the errors in
                        // createSchemeInvoice.
                        postUiState(PurchaseState.Error(response.message, null))
                    }
                    is Outcome.Failure -> {
                        AppLog.logger.error("Ошибка проверки платежа. " + response.exception)
                        postUiState(PurchaseState.Success(null))
                    }
                }
            }
        }
    }

    fun createSchemeInvoice (purchaseToken: String, paymentMethodType: PaymentMethodType) {
        schemeId?.let { schemeId ->
            viewModelScope.launch {
                val token = tokenStorage.getAccessToken() ?: return@launch

                when (val response = withLoading { paymentRepository.sendPurchaseToken(token, schemeId, purchaseToken) }) {
                    is Outcome.Success -> {
                        val purchaseTokenResult = response.value as PurchaseTokenResponseResult
                        // The orderId is saved even when a confirmation URL follows, so a later
                        // status check can use it.
                        invoiceId = purchaseTokenResult.orderId // сохраняем invoiceId для проверки статуса платежа
                        val confirmationUrl = purchaseTokenResult.confirmationUrl
                        // With a URL, the user must confirm elsewhere and the UI receives the URL
                        // and method type. Without one, a status such as "succeeded" emits
                        // SUCCEEDED straight away.
                        if (confirmationUrl != null) {
                            val confirmation = InvoiceConfirmation(confirmationUrl, paymentMethodType)
                            mutableInvoice.value = confirmation
                        } else {
                            handlePaymentStatus(purchaseTokenResult.orderStatus)
                        }
                    }
                    is Outcome.ErrorWithCode -> {
                        AppLog.logger.debug("Ошибка создания платежа. " + response.message + ", code:"+response.code)
                        // Keeps the purchase token and method type so the UI can repeat the
                        // request with the same input.
                        val confirmationError = ConfirmationError(purchaseToken, paymentMethodType)
                        postUiState(PurchaseState.Error(response.message, confirmationError))
                    }
                    is Outcome.Failure -> {
                        AppLog.logger.error("Ошибка создания платежа. " + response.exception)
                        val confirmationError = ConfirmationError(purchaseToken, paymentMethodType)
                        postUiState(PurchaseState.Success(confirmationError))
                    }
                }
            }
        }
    }

    /**
     * Public, so the UI can also set state; null is written as given.
     */
    fun postUiState (state: PurchaseState?) {
        mutableUiState.value = state
    }

    companion object {
        val RUB_CURRENCY = Currency.getInstance("RUB")
    }
}
