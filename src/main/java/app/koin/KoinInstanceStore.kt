/*
 * Holds two caches for a Koin container: a concurrent map of shared objects and a plain,
 * unsynchronised map of single-instance factories keyed by Int.
 */
package app.koin

import org.koin.core.Koin
import org.koin.core.instance.SingleInstanceFactory
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class KoinInstanceStore(private val _koin: Koin) {

    val sharedInstances: ConcurrentHashMap<Any, Any> = ConcurrentHashMap<Any, Any>()

    val instancesByHash: HashMap<Int, SingleInstanceFactory<*>> = HashMap<Int, SingleInstanceFactory<*>>()

}
