/*
 * Declares the Retrofit GET for the remote config, sending the caller's language as
 * Accept-Language and returning a Result.
 */
package ru.evtatia.sdk.kassa.payments.api.config

import retrofit2.http.GET
import retrofit2.http.Header
import ru.evtatia.sdk.kassa.payments.api.model.config.GetConfigResponse

internal interface ConfigApi {

    @GET("/api/merchant-profile/v1/remote-config/msdk")
    suspend fun getConfig(
        @Header("Accept-Language") acceptLanguage: String
    ): Result<GetConfigResponse>
}
