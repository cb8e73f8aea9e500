package ru.evtatia.sdk.auth

/**
 * Settings of the sign-in SDK: where its server is ([serverUrl]), which process the host starts
 * ([processType]; QR_AUTH: the process id is a QR sign-in request's, which the user accepts or denies)
 * and the VK client secret for VK ID sign-in (none: VK ID sign-in is cancelled).
 */
data class Config(
    val serverUrl: String,
    val processType: ProcessType = ProcessType.LOGIN,
    val vkClientSecret: String? = null,
) {
    /** The kind of process a sign-in flow runs. */
    enum class ProcessType { LOGIN, REGISTRATION, ENROLLMENT, QR_AUTH }
}
