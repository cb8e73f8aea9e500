package app.util

import kotlinx.coroutines.flow.Flow

/**
 * ObroRoDataSource passes each DAO flow through wrap before combining them; nothing in the tree
 * says it changes the flow, so it hands the flow on as it is.
 */
object FlowUtils {
    fun <T> wrap(flow: Flow<T>): Flow<T> = flow
}
