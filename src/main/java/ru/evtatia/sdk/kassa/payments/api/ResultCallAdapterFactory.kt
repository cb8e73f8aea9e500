/*
 * Adapts Retrofit calls declared to return Result<T> so that HTTP and network failures come back
 * as values instead of exceptions. get checks the declared type and returns an adapter that wraps
 * each Call in ResultCall. ResultCall's enqueue folds every outcome into a successful Retrofit
 * response that carries a Result. Only enqueue is supported, which is the path Retrofit's suspend
 * calls take.
 */
package ru.evtatia.sdk.kassa.payments.api

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper

/**
 * Lets the payment API's suspend calls return `Result<T>`: a successful response gives its body, an
 * unsuccessful one the exception [failureMapper] makes of it, a network error that error.
 */
internal class ResultCallAdapterFactory(private val failureMapper: ApiFailureMapper) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other factories. For example, suspend fun
        // getConfig(...): Result<GetConfigResponse> arrives as Call<Result<GetConfigResponse>>.
        // That makes resultType Result<GetConfigResponse> and bodyType GetConfigResponse, the type
        // the Jackson converter is asked to parse.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != Result::class.java || resultType !is ParameterizedType) return null
        val bodyType = getParameterUpperBound(0, resultType)
        return object : CallAdapter<Any, Call<Result<Any>>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<Result<Any>> = ResultCall(call, failureMapper)
        }
    }

    private class ResultCall(
        private val delegate: Call<Any>,
        private val failureMapper: ApiFailureMapper
    ) : Call<Result<Any>> {

        override fun enqueue(callback: Callback<Result<Any>>) {
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    val body = response.body()
                    // Besides any 4xx or 5xx response, a 2xx with a null body, such as an empty
                    // 204, also goes to the failure mapper.
                    val result = if (response.isSuccessful && body != null) {
                        Result.success(body)
                    } else {
                        Result.failure(failureMapper.map(response))
                    }
                    // The outer response is always a success, so the suspend caller receives the
                    // Result itself rather than an HttpException.
                    callback.onResponse(this@ResultCall, Response.success(result))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    callback.onResponse(this@ResultCall, Response.success(Result.failure(t)))
                }
            })
        }

        override fun execute(): Response<Result<Any>> = throw UnsupportedOperationException("suspend calls only")
        /**
         * clone wraps the delegate's clone, so a copied call keeps the Result wrapping.
         */
        override fun clone(): Call<Result<Any>> = ResultCall(delegate.clone(), failureMapper)
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
