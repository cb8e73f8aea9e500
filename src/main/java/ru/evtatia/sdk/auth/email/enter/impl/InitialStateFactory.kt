package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2

internal object InitialStateFactory : (H_2<EmailEnter.State, EmailEnter.Action, EmailEnter.Effect>) -> F_2<EmailEnter.State, EmailEnter.Action> {
    override fun invoke(h: H_2<EmailEnter.State, EmailEnter.Action, EmailEnter.Effect>): F_2<EmailEnter.State, EmailEnter.Action> {
        // Starts with an empty Content state and lets the binder add its commands
        val builder = F_2.a_2<EmailEnter.State.Content, EmailEnter.Action>(EmailEnter.State.Content())
        // The binder runs before the builder's fields are read, so anything it adds is in the
        // result.
        ViewModelBinder(h).invoke(builder)
        return F_2(builder.b, builder.a)
    }
}
