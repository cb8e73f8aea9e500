package ru.evtatia.sdk.auth.router

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcess

/** Turns an enrollment process into the [Process] the router opens, and back. */
class ProcessMapper {
    fun map(process: EnrollmentProcess) =
        Process(process.id, Config.ProcessType.ENROLLMENT, process.step, process.expireAt?.let { OffsetDateTime.parse(it) })

    fun map(process: Process) = EnrollmentProcess(process.id, process.step, process.expireAt?.toString())
}
