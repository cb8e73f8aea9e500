// Stand-in for the payment SDK's metrics account, which can't be had (no reporter key): a metrics
// reporter that accepts every report and sends nothing.
package payments

import android.content.Context
import com.yandex.metrica.IReporter
import java.lang.reflect.Proxy

object ReporterStandIn {
    @Suppress("UNUSED_PARAMETER")
    fun reporter(context: Context): IReporter =
        Proxy.newProxyInstance(IReporter::class.java.classLoader, arrayOf(IReporter::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> "ReporterStandIn"
                else -> null
            }
        } as IReporter
}
