package ru.evtatia.sdk.kassa.payments.checkoutParameters

/**
 * How the SDK runs: [showLogs] turns on HTTP and payment logging, [hostParameters] says which payment
 * server it talks to, and a [mockConfiguration] switches it to test mode (its own preferences file and
 * a fixed payment token).
 */
data class TestParameters(
    val showLogs: Boolean = false,
    val hostParameters: HostParameters = HostParameters(),
    val mockConfiguration: MockConfiguration? = null,
)

/**
 * The payment API's host and the remote config's host. The real servers can't be had, so by default
 * both are the stand-in in stubs/payments on this machine; [isDevHost] marks a development server
 * (the HTTP logs then show bodies).
 */
data class HostParameters(
    val host: String = "http://127.0.0.1:8091",
    val configHost: String = "http://127.0.0.1:8091",
    val isDevHost: Boolean = false,
)

/** Marks test mode; the SDK keeps its data apart and uses a fixed payment token. */
class MockConfiguration
