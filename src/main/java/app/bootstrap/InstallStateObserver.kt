/*
 * Suspends while collecting the manager's install states, passing each state to every listener in
 * manager.listeners.
 */
package app.bootstrap

suspend fun observeInstallState(manager: AppUpdateManagerImpl) =
    manager.installStateHolder.installStates.collect { state ->
        manager.listeners.forEach { it.onInstallStateChanged(state) }
    }
