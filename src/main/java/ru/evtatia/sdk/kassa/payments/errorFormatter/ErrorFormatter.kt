package ru.evtatia.sdk.kassa.payments.errorFormatter

import android.content.Context

/** Turns the SDK's errors into text for the user, from [context]'s resources. */
class ErrorFormatter(@JvmField val context: Context)
