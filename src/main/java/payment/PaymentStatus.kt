package payment

/**
 * Status of a scheme payment. PurchaseStateHandler branches on the ordinal: CREATE is 0, PENDING is 1.
 * SUCCEEDED (a paid order) is 2.
 */
enum class PaymentStatus {
    CREATE,
    PENDING,
    SUCCEEDED
}
