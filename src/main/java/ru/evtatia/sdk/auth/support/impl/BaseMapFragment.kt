package ru.evtatia.sdk.auth.support.impl

import ru.evtatia.sdk.auth.support.TechnicalSupport
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2
import ru.evtatia.sdk.march.input

/**
 * The first source of the technical support screen (named so by the initial-state factory):
 * show the screen and wait for the user.
 */
internal class BaseMapFragment(
    private val runtime: H_2<TechnicalSupport.State, TechnicalSupport.Action, TechnicalSupport.Effect>,
) : (F_2.a_2<TechnicalSupport.State, TechnicalSupport.Action>) -> Unit {
    override fun invoke(builder: F_2.a_2<TechnicalSupport.State, TechnicalSupport.Action>) {
        builder.input { runtime.a(builder.a) }
    }
}
