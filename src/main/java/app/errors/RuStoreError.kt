package app.errors

/**
 * An error of the store's update or review service; the message says what failed.
 */
open class RuStoreError(message: String) : RuntimeException(message)
