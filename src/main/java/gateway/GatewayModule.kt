package gateway

/** A module of the payment SDK's payment component (PaymentSdkSetup.initSdk passes it); it holds no state. */
class GatewayModule
