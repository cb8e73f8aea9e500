/*
 * Draws the entry point screen. When its session options load, they are appended to the
 * sessionTypes list and navigation moves to the next available session; if none came back,
 * onNoSessions runs instead.
 */
package ru.evtatia.sdk.two_fa

import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.entryPoint.impl.EntryPointInteractor
import ru.evtatia.sdk.two_fa.entryPoint.presentation.ui.EntryPointController
import ru.evtatia.sdk.two_fa.utils.ResourceMapper

internal class EntryPointDestination(
    private val config: Config,
    private val interactor: EntryPointInteractor,
    private val mapper: ResourceMapper,
    private val onBack: () -> Unit,
    private val sessionTypes: MutableList<SessionType>,
    private val navController: NavHostController,
    private val onNoSessions: () -> Unit
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Built anew on each composition, but it appends into the same sessionTypes list this
        // destination was given.
        val onSessionOptionsLoaded = OnSessionOptionsLoaded(
            sessionTypes,
            navController,
            onNoSessions
        )
        // Remembered per onBack so recomposition keeps the same action instance.
        val onBackAction = remember(onBack) {
            InvokeAction(onBack)
        }
        EntryPointController(
            config,
            interactor,
            mapper,
            onSessionOptionsLoaded,
            onBackAction
        )
    }

}
