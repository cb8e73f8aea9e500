package ru.evtatia.sdk.two_fa.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The ways a confirmation code can reach the user; the name is what routes carry. */
@Parcelize
enum class SessionType : Parcelable {
    SMS, PHONE_CALL, EMAIL, PUSH_APP, PUSH_CODE
}
