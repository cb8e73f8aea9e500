/*
 * Turns a failed config response into an exception. A JSON body with an error object is decoded
 * into a ConfigError and mapped per subtype. A body without one becomes an HttpException, and a
 * missing body goes to the fallback mapper.
 */
package ru.evtatia.sdk.kassa.payments.api.config

import com.fasterxml.jackson.databind.ObjectMapper
import retrofit2.Response
import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper
import retrofit2.HttpException

internal class ConfigErrorMapper(
    private val objectMapper: ObjectMapper,
    private val fallbackMapper: ApiFailureMapper
) : ApiFailureMapper {

    override fun map(response: Response<Any>): Exception {
        val errorBody = response.errorBody()
        return if (errorBody != null) {
            try {
                val jsonTree = objectMapper.readTree(errorBody.string())
                val jsonError = jsonTree.get("error")
                if (jsonError != null) {
                    // The subtype is chosen by the type property, and unlisted or absent types
                    // decode as UnknownError. For parameterNames [a, b], the names are joined as
                    // "a, b".
                    val error = objectMapper.treeToValue(jsonError, ConfigError::class.java)
                    when (error) {
                        is ConfigError.ArgumentsParametersError -> Internal.illegalParameters(error.parameterNames.joinToString())
                        is ConfigError.ArgumentsHeadersError -> Internal.illegalHeaders(error.headerNames.joinToString())
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    HttpException(response)
                }
            } catch (e: Exception) {
                // Any failure in this block is returned as the result instead of being thrown.
                // That includes unreadable JSON and the throw for UnknownError or SyntaxError.
                e
            }
        } else {
            fallbackMapper.map(response)
        }
    }
}
