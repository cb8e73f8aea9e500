/*
 * Implements the billing client's connection-state callbacks, with a main-looper handler, an
 * insertion-ordered set of j_2 values and a nullable j_2 listener property. The constructor
 * arguments are not kept in any property.
 */
package billing

import android.os.Handler
import android.os.Looper

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.yandex.metrica.impl.ob.i_2
import com.yandex.metrica.impl.ob.j_2

import java.util.LinkedHashSet

class BillingConnector(
    config: i_2,
    billingClient: BillingClient,
    utilsProvider: UtilsProvider,
) : BillingClientStateListener {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * LinkedHashSet keeps entries in insertion order and ignores duplicates.
     */
    private val listeners: MutableSet<j_2> = LinkedHashSet()
    var listener: j_2? = null
        get() {
            return field
        }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
    }

    override fun onBillingServiceDisconnected() {
    }
}
