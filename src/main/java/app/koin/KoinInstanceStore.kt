package app.koin

import app.core.KoinCore
import app.provider.SingleInstanceProvider
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class KoinInstanceStore(private val _koin: KoinCore) {

    val sharedInstances: ConcurrentHashMap<Any, Any> = ConcurrentHashMap<Any, Any>()

    /**
     * Unlike sharedInstances, this map is a plain HashMap with no thread safety of its own.
     */
    val instancesByHash: HashMap<Int, SingleInstanceProvider<*>> = HashMap<Int, SingleInstanceProvider<*>>()

}
