package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2
import ru.evtatia.sdk.march.input

internal class ViewModelBinder(private val store: H_2<EmailEnter.State, EmailEnter.Action, EmailEnter.Effect>) :
        (F_2.a_2<EmailEnter.State.Content, EmailEnter.Action>) -> Unit {

    override fun invoke(contentHolder: F_2.a_2<EmailEnter.State.Content, EmailEnter.Action>) {
        // The same holder goes to input and into ProcessContentState, which reads it only when
        // invoked.
        contentHolder.input(ProcessContentState(store, contentHolder))
    }
}
