/*
 * Emits the ShowExpireDialog effect through the shared logic; it carries no data from any action.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import ru.evtatia.sdk.auth.password.enter.PasswordEnter

internal class ShowExpireDialogEffect(private val logic: PasswordEnterBusinessLogic) {
    suspend operator fun invoke() {
        logic.showEffect(PasswordEnter.Effect.ShowExpireDialog)
    }
}
