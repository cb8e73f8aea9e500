/*
 * Creates the e-mail screen's RuntimeViewModel from a first-step builder and a business-logic
 * builder, passing the config's process id to the logic.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.two_fa.Config
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/** Builds the e-mail screen's state machine; it starts in Init, which sends the code. */
class EmailConfirmViewModelFactory(val config: Config, val interactor: EmailConfirmInteractor) {
    fun create(): RuntimeViewModel<EmailConfirm.State, EmailConfirm.Action, EmailConfirm.Effect> =
        RuntimeViewModel<EmailConfirm.State, EmailConfirm.Action, EmailConfirm.Effect>(
            "EmailConfirm",
            {
                // The builder is seeded with Init, and CreateViewModelStateBlock adds its inputs
                // before the builder's contents are packed into F_2.
                val builder = F_2.a_2<EmailConfirm.State, EmailConfirm.Action>(EmailConfirm.State.Init)
                CreateViewModelStateBlock(EmailConfirm.State.Init, this, this@EmailConfirmViewModelFactory)(builder)
                F_2(builder.b, builder.a)
            },
            { EmailConfirmBusinessLogic(a, b, c, interactor, config.processId) }
        )
}
