package scheduling

/** A module of the payment SDK's payment component (PaymentSdkSetup.initSdk passes it twice); it holds no state. */
class SchedulerModule
