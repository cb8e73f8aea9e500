package ru.evtatia.sdk.two_fa

import androidx.compose.animation.core.tween

internal object ScreenEnterTransition : (s.o_2) -> Any {
    /**
     * Uses a 250 ms tween; ToIntFunction passes its value through unchanged.
     */
    override fun invoke(scope: s.o_2): Any =
        s.E_2.f(tween(250), ToIntFunction)
}
