package ru.evtatia.sdk.auth.api.enrollment.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.evtatia.sdk.auth.api.Process

/** An enrollment process as a screen argument: its id, the step to go on with and its expiry. */
@Parcelize
data class EnrollmentProcess(val id: String, val step: Process.Step, val expireAt: String?) : Parcelable
