package ru.evtatia.sdk.two_fa.api.model

/** Session types as the two-factor server names them. */
internal enum class ApiSessionType { SMS, PHONE_CALL, EMAIL, PUSH_APP, PUSH_CODE }
