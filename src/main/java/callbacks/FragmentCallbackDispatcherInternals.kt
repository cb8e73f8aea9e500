/*
 * Lets one object act as guard section, bundle listener and result callback. execute and onBundle
 * ignore kind, while onResult uses it to choose which screen receives the result and casts target
 * to that screen. A kind that does not match target's runtime type throws ClassCastException.
 */
package callbacks

import android.app.Activity
import android.net.Uri
import android.os.Bundle

import app.callbacks.BundleListener
import bundles.BundleRelay

import com.google.android.gms.internal.measurement.X1_2

import coroutines.CoroutineContexts
import coroutines.Scopes

import guard.SyncGuard

import logging.AppLog

import results.ResultCallback
import results.ResultData

import ru.obtavia.app.ui.fragments.obroro.ObroRoFragment
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.app.ui.fragments.purchase.PurchaseFragment
import ru.obtavia.app.ui.fragments.purchase.PurchaseState

import ru.evtatia.sdk.auth.passport.PassportProfileFragment
import ru.evtatia.sdk.kassa.payments.Checkout

import store.StoreQuery

// Shared callback; `kind` selects which handler runs in onResult
class FragmentCallbackDispatcherInternals(
    val target: Any?,
    val kind: Int,
) : SyncGuard.Section, BundleListener, ResultCallback {

    override fun execute(): Any? = (target as StoreQuery).fetch()

    override fun onResult(result: Any?) {
        // Kinds 2, 3 and 4 have their own branches. Any other kind, including 0, 1 or a negative
        // value, goes to the profile screen.
        when (kind) {
            2 -> {
                // Callback for ObroRoFragment
                val fragment = target as ObroRoFragment
                // A null Uri is ignored. Otherwise the fragment and the uri, passed twice, go into
                // UriLoadJob, which is handed to X1_2.W.
                val uri = result as Uri?

                if (uri != null) {
                    X1_2.W(
                        Scopes.fromContext(CoroutineContexts.background),
                        null,
                        null,
                        ObroRoFragment.UriLoadJob(fragment, uri, uri, null),
                        3
                    )
                }
            }

            3 -> {
                // Callback for PointFragment
                val fragment = target as PointFragment
                val uri = result as Uri?

                fragment.viewModel.dataFileUri = uri
                if (uri != null) {
                    fragment.showPointImage(uri)
                }
            }

            4 -> {
                // Callback for PurchaseFragment
                val fragment = target as PurchaseFragment
                val purchaseResult = result as ResultData
                // The progress dialog is dismissed first on every outcome. RESULT_OK with null
                // data then does nothing more, and any other result code marks the purchase as
                // cancelled.
                fragment.progressDialog?.dismiss()

                if (purchaseResult.resultCode == Activity.RESULT_OK) {
                    val data = purchaseResult.data
                    if (data != null) {
                        // The token and payment method type from the checkout data go to the view
                        // model, and only the method type is logged.
                        val tokenizationResult = Checkout.createTokenizationResult(data)
                        val paymentToken = tokenizationResult.paymentToken
                        val paymentMethodType = tokenizationResult.paymentMethodType
                        fragment.viewModel.processPurchaseResult(paymentToken, paymentMethodType)
                        AppLog.d("Токен для бэкенда получен, метод оплаты: ${paymentMethodType}")
                    }
                } else {
                    fragment.viewModel.showPurchaseCompleted(PurchaseState.CancelPurchase)
                }
            }

            // Callback for PassportProfileFragment
            else -> PassportProfileFragment.h(target as PassportProfileFragment, result as ResultData)
        }
    }

    override fun onBundle(bundle: Bundle) {
        (target as BundleRelay).receiver.deliver(bundle)
    }
}
