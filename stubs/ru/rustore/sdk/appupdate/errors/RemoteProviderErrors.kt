// Stand-in for the RuStore update SDK's mapping of the store service's error codes (the SDK is not served):
// every code becomes a RuStoreError carrying the code and the service's message.
package ru.rustore.sdk.appupdate.errors

import app.errors.RuStoreError

object RemoteProviderErrors {
    fun toRuStoreException(code: Int, errorMessage: String): RuStoreError =
        RuStoreError("$code: $errorMessage")
}
