package ru.evtatia.sdk.two_fa

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the two-factor screens confirm: the server's [processId], and whether the help screen shows
 * its action.
 */
@Parcelize
data class Config(
    val processId: String,
    val confirmationHelpActionVisible: Boolean = true
) : Parcelable
