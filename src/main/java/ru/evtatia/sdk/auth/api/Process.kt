package ru.evtatia.sdk.auth.api

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config

/**
 * A sign-in process as the server answers it: its [id], its [type], the [step] the user is to take
 * next, when it expires and, once finished, the [accessToken] it issued.
 */
data class Process(
    val id: String,
    val type: Config.ProcessType,
    val step: Step,
    val expireAt: OffsetDateTime? = null,
    val accessToken: String? = null,
) {
    /** The screens a process leads to. */
    enum class Step { LOGIN, PASSWORD, PASSWORD_CREATE, EMAIL, EMAIL_CONFIRM, EMAIL_SELECT, PHONE, NICKNAME, SUCCESS, FAILURE, OAUTH_NOT_FOUND }
}
