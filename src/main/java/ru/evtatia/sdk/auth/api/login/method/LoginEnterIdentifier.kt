package ru.evtatia.sdk.auth.api.login.method

import com.google.gson.annotations.SerializedName
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.model.ApiError

/** The typed login, e-mail or phone sent for a process. */
data class LoginEnterIdentifierRequest(@field:SerializedName("value") val value: String)

/** What the server answers to an identifier: the process's next step, or an error. */
sealed class LoginEnterIdentifierResponse

data class LoginEnterIdentifierSuccessResponse(val process: Process) : LoginEnterIdentifierResponse()

data class LoginEnterIdentifierErrorResponse(val error: ApiError) : LoginEnterIdentifierResponse()
