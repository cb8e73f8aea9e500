/*
 * Runs the purchase of one scheme as a dialog. Once the view model reports the scheme is not
 * already bought, it builds payment parameters and opens the tokenization screen. It then turns
 * the returned token into an invoice, opens the confirmation screen and asks the view model to
 * check the invoice status. Each step is driven by a LiveData on PurchaseViewModel observed in
 * onViewCreated, and each returning screen is handled by an activity-result launcher. Outcomes
 * arrive as PurchaseState values, and every path that gives up ends in sendResult.
 */
package ru.obtavia.app.ui.fragments.purchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import ru.obtavia.app.ui.base.BaseBindingDialog
import dialogs.ProgressDialog
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.PaymentScheme
import purchase.PurchaseFragmentArgs
import purchase.PurchaseStateHandler as PurchaseStatusObserver
import purchase.checkSchemeBeforePurchase
import ru.obtavia.app.R
import ru.obtavia.app.databinding.FragmentPurchaseBinding
import ru.evtatia.sdk.kassa.payments.Checkout
import ru.evtatia.sdk.kassa.payments.checkoutParameters.Amount
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.SavePaymentMethod
import ui.navigateUp
import java.math.BigDecimal

class PurchaseFragment : BaseBindingDialog<FragmentPurchaseBinding>(FragmentPurchaseBinding::inflate) {

    companion object {
        /**
         * Publishes the outcome under purchase_request_key as the boolean purchase_request_result,
         * then pops this destination; the four calls in PurchaseStateHandler all pass false.
         */
        fun sendResult(fragment: PurchaseFragment, isBought: Boolean) {
            fragment.setFragmentResult(
                "purchase_request_key",
                bundleOf("purchase_request_result" to isBought)
            )
            fragment.navigateUp()
        }
    }

    val args: PurchaseFragmentArgs by navArgs()

    val viewModel: PurchaseViewModel by viewModel()

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is started. A success with data is turned into a token and a payment
     * method type for createSchemeInvoice; any other result, including a missing intent, cancels
     * the purchase.
     */
    private val tokenizeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                val tokenization = Checkout.createTokenizationResult(data)
                viewModel.createSchemeInvoice(tokenization.paymentToken, tokenization.paymentMethodType)
            } else {
                viewModel.postUiState(PurchaseState.CancelPurchase)
            }
        }

    /**
     * Only RESULT_OK from the confirmation screen goes on to check the invoice status, anything
     * else cancels.
     */
    private val confirmationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.checkCurrentInvoiceStatus()
            } else {
                viewModel.postUiState(PurchaseState.CancelPurchase)
            }
        }

    /**
     * Latest progress dialog shown for the loading flag, kept so it can be dismissed; cleared in
     * onDestroyView so it does not outlive the view.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style takes effect only because it is set here, before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PurchaseDialogTheme)
    }

    override fun onDestroyView() {
        progressDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // uiState drives the dialogs and toasts in the local PurchaseStateHandler, while status
        // goes to the handler of the same name from the purchase package.
        viewModel.uiState.observe(viewLifecycleOwner, Observer(PurchaseStateHandler(this)))
        viewModel.status.observe(viewLifecycleOwner, Observer(PurchaseStatusObserver(this)))
        // Each emitted scheme opens the tokenization screen; REORDER_TO_FRONT brings an existing
        // instance of that activity forward instead of stacking a new one.
        viewModel.scheme.observe(viewLifecycleOwner) { scheme ->
            val intent = Checkout.createTokenizeIntent(
                requireActivity(),
                scheme.paymentScheme,
                scheme.ownProperties,
                scheme.testParameters
            )
            tokenizeLauncher.launch(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        }
        // Each invoice carries the confirmation URL and payment method type and opens the
        // confirmation screen, whose result goes to confirmationLauncher.
        viewModel.invoice.observe(viewLifecycleOwner) { scheme ->
            val intent = Checkout.createConfirmationIntent(
                requireActivity(),
                scheme.confirmationUrl,
                scheme.ownProperties,
                scheme.testParameters,
                scheme.paymentMethodType
            )
            confirmationLauncher.launch(intent)
        }

        // True creates and shows a fresh ProgressDialog through the parent fragment manager; false
        // dismisses the one last stored, if any.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                ProgressDialog().also { dialog ->
                    dialog.show(parentFragmentManager, ProgressDialog::class.java.name)
                    progressDialog = dialog
                }
            } else {
                progressDialog?.dismiss()
            }
        }

        // A missing id or name ends the flow at once with WrongSchemeDataError, so no check or
        // payment is started.
        if (args.schemeId == null || args.schemeName == null) {
            viewModel.postUiState(PurchaseState.WrongSchemeDataError)
        } else {
            // Receives the answer of checkSchemeBeforePurchase; the observer is attached before
            // that check is launched below.
            viewModel.dialog.observe(viewLifecycleOwner) { isAlreadyPurchased ->
                if (isAlreadyPurchased) {
                    viewModel.postUiState(PurchaseState.AlreadyPurchasedError)
                } else {
                    with(args) {
                        // Non-null here because of the check above.
                        val id = schemeId!!
                        val name = schemeName!!
                        val price = schemePrice
                        // Shows progress while the tokenization screen is being opened.
                        viewModel.mutableLoading.postValue(true)
                        viewModel.schemeId = id
                        // Payment parameters for the YooKassa tokenization screen
                        val amount = Amount(BigDecimal.valueOf(price.toLong()), PurchaseViewModel.RUB_CURRENCY)
                        val subtitle = viewModel.resources.context.getString(R.string.purchase_subtitle)
                        val parameters = PaymentParameters(
                            amount,
                            name,
                            subtitle,
                            "YOUR_CLIENT_APPLICATION_KEY",
                            "YOUR_SHOP_ID",
                            SavePaymentMethod.OFF,
                            setOf(PaymentMethodType.BANK_CARD, PaymentMethodType.YOO_MONEY, PaymentMethodType.SBP),
                            authCenterClientId = "YOUR_AUTH_CENTER_CLIENT_ID"
                        )
                        // Setting value directly, on the main thread, notifies the scheme observer
                        // above, which launches tokenization.
                        viewModel.mutableScheme.value = PaymentScheme(parameters)
                    }
                }
            }
            val schemeId = args.schemeId!!
            with(viewModel) {
                // The check runs in viewModelScope with the view model as its first argument, so
                // it is not tied to the view lifecycle.
                viewModelScope.launch {
                    checkSchemeBeforePurchase(this@with, schemeId)
                }
            }
        }
    }
}
