/*
 * Closed set of operation outcomes: Success and Error are data objects with no detail, while
 * Failure carries a message string.
 */
package app.di2

sealed class OperationResult {

    data object Success : OperationResult()

    data object Error : OperationResult()

    data class Failure(val message: String) : OperationResult()
}
