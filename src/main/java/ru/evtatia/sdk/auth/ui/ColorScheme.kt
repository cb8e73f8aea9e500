/*
 * Reads the sign-in screens' colour resources through ContextCompat.getColor, which resolves them
 * against the given context, so resource variants follow that context's configuration.
 */
package ru.evtatia.sdk.auth.ui

import android.content.Context
import androidx.core.content.ContextCompat
import ru.evtatia.sdk.auth.R

/** The sign-in screens' colours. */
object ColorScheme {
    fun getAccentColor(context: Context) = ContextCompat.getColor(context, R.color.auth_accent)
    fun getAccentGhostColor(context: Context) = ContextCompat.getColor(context, R.color.auth_accent_ghost)
    fun getSecondaryGhostColor(context: Context) = ContextCompat.getColor(context, R.color.auth_secondary_ghost)
    fun getThirdAccentColorForIcon(context: Context) = ContextCompat.getColor(context, R.color.auth_third_accent_icon)
}
