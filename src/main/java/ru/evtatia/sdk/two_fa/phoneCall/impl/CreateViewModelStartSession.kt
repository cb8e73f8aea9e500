/*
 * Starts an authentication session through the factory's interactor, using the process id from
 * config.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

internal suspend fun PhoneCallViewModelFactory.createViewModelStartSession() =
    interactor.startAuthSession(processId = config.processId)
