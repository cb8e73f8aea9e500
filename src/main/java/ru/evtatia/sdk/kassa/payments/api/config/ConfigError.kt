package ru.evtatia.sdk.kassa.payments.api.config

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Json error object
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
    defaultImpl = ConfigError.UnknownError::class
)
/**
 * These strings are the wire values of "type". Classes can be renamed freely, but changing a
 * string breaks parsing of that error.
 */
@JsonSubTypes(
    JsonSubTypes.Type(name = "SyntaxError", value = ConfigError.SyntaxError::class),
    JsonSubTypes.Type(name = "IllegalParameters", value = ConfigError.ArgumentsParametersError::class),
    JsonSubTypes.Type(name = "IllegalHeaders", value = ConfigError.ArgumentsHeadersError::class)
)
/**
 * A missing "type", or one matching no listed name, deserializes to UnknownError instead of
 * failing.
 */
internal sealed interface ConfigError {

    /**
     * Represents an unknown error type.
     */
    class UnknownError : ConfigError

    /**
     * Represents an error due to invalid or missing parameters.
     *
     * @property parameterNames The names of the parameters that are missing or invalid.
     */
    data class ArgumentsParametersError(val parameterNames: List<String>) : ConfigError

    /**
     * Represents an error due to invalid or missing headers.
     *
     * @property headerNames The names of the headers that are missing or invalid.
     */
    data class ArgumentsHeadersError(val headerNames: List<String>) : ConfigError

    /**
     * Represents a syntax error.
     */
    class SyntaxError : ConfigError
}
