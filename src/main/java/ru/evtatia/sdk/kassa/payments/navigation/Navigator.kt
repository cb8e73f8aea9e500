package ru.evtatia.sdk.kassa.payments.navigation

import android.content.Context

/** Opens the SDK's screens from [context]. */
class Navigator(@JvmField val context: Context)
