/*
 * Enter transition that slides a screen in horizontally over 250 ms. ToIntFunction returns the
 * full width unchanged as the initial offset, so the screen starts one whole width away.
 */
package ru.evtatia.sdk.two_fa

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NavBackStackEntry

internal object ScreenEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        slideInHorizontally(tween(250), ToIntFunction)
}
