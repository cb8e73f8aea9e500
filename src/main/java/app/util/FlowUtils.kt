package app.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Flow helpers of the schemes data source.
 */
object FlowUtils {
    /**
     * The DAO flow re-emits on every table change; repeated equal lists are dropped.
     */
    fun <T> wrap(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
