/*
 * Declares the app's HTTP endpoints for Retrofit: schemes, waters, news, phone-code login, token
 * refresh, purchases and account removal. Every call is a suspend function. Most return Response,
 * so a wrapper like safeApiCall can read the status code and error body instead of catching HTTP
 * errors. Callers pass the whole Authorization value, and Retrofit leaves the header out when a
 * nullable one is null.
 */
package app.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import ru.obtavia.data.api.dto.RemoteScheme
import ru.obtavia.domain.InitiatePhoneCallResponseBody
import ru.obtavia.domain.models.AuthorizationResponseResult
import ru.obtavia.domain.models.CodeAuthorizationResponseBody
import ru.obtavia.domain.models.FirebaseTokenBody
import ru.obtavia.domain.models.InvoiceStatusResponseResult
import ru.obtavia.domain.models.News
import ru.obtavia.domain.models.NewsDetails
import ru.obtavia.domain.models.PurchaseTokenResponseBody
import ru.obtavia.domain.models.PurchaseTokenResponseResult
import ru.obtavia.domain.models.RefreshTokenResponseBody
import ru.obtavia.domain.models.TokenAuthorizationResponseBody
import ru.obtavia.domain.models.Water

interface ApiService {

    /**
     * Without a leading slash, this path is resolved relative to the base URL's path. Paths
     * starting with "/" replace that path from the host root.
     */
    @GET("api/schemes")
    suspend fun getSchemes(@Header("Authorization") token: String?): Response<List<RemoteScheme>>

    @POST("/api/user/refresh-token")
    suspend fun refreshToken(@Body body: RefreshTokenResponseBody): Response<AuthorizationResponseResult>

    @Streaming
    @GET("/api/schemes/{scheme_id}/link")
    suspend fun getSchemeLink(
        @Header("Authorization") authorization: String?,
        @Path("scheme_id") schemeId: String
    ): ResponseBody

    @GET("/api/orders/{id}/check")
    suspend fun getInvoiceStatus(
        @Header("Authorization") authorization: String,
        @Path("id") invoiceId: String
    ): Response<InvoiceStatusResponseResult>

    @GET("/api/waters/{water_id}/schemes")
    suspend fun getWaterSchemes(
        @Header("Authorization") token: String?,
        @Path("water_id") waterId: String
    ): Response<List<RemoteScheme>>

    @GET("/api/waters")
    suspend fun getWaters(): Response<List<Water>>

    @GET("api/schemes/{schemeId}/details")
    suspend fun getScheme(
        @Header("Authorization") token: String?,
        @Path("schemeId") schemeId: String
    ): Response<RemoteScheme>

    @GET("api/schemes/search")
    suspend fun searchSchemes(
        @Header("Authorization") authorization: String?,
        @Query("name") schemeName: String
    ): Response<List<RemoteScheme>>

    @POST("/api/user/auth/send-code")
    suspend fun sendAuthCode(@Body phoneCall: InitiatePhoneCallResponseBody): Response<Unit>

    @POST("/api/user/logout")
    suspend fun logout(): Response<Unit>

    @POST("/api/user/auth/phone")
    suspend fun authorizePhone(@Body code: CodeAuthorizationResponseBody): Response<AuthorizationResponseResult>

    @POST("api/user/firebase-token")
    suspend fun updateFirebaseToken(
        @Header("Authorization") token: String,
        @Body firebaseToken: FirebaseTokenBody

    ): Response<Unit>

    @POST("/api/schemes/{scheme_id}/payment-buy")
    suspend fun buyScheme(
        @Header("Authorization") authorization: String,
        @Path("scheme_id") schemeId: String,
        @Body body: PurchaseTokenResponseBody
    ): Response<PurchaseTokenResponseResult>

    /**
     * A null offset or limit leaves that query parameter out of the URL.
     */
    @GET("/api/news")
    suspend fun getNews(
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Response<List<News>>

    @GET("/api/news/{newsId}")
    suspend fun getNewsDetails(@Path("newsId") newsId: String): Response<NewsDetails>

    @POST("/api/schemes/checkvoided")
    suspend fun checkVoidedSchemes(
        @Header("Authorization") token: String,
        @Body schemesIdForCheck: List<String>
    ): Response<List<String>>


    @HTTP(path = "/api/user/remove", method = "DELETE", hasBody = true)
    suspend fun removeAccount(
        @Header("Authorization") token: String?,
        @Body tokenAuthorizationResponseBody: TokenAuthorizationResponseBody
    ): Response<Unit>
}
