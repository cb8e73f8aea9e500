/*
 * Builds the user confirmation loading fragment by passing the given router, process mapper and
 * resource mapper to its constructor. Each call makes a new fragment.
 */
package ru.evtatia.sdk.auth.loading.di

import androidx.fragment.app.Fragment
import ru.evtatia.sdk.auth.loading.AuthLoadingUserConfirmationFragment
import ru.evtatia.sdk.auth.router.ProcessMapper
import ru.evtatia.sdk.auth.router.Router
import ru.evtatia.sdk.auth.utils.ResourceMapper

/** Makes the loading screens with what they are built with. */
class AuthLoadingModule {
    fun providesAuthLoadingUserConfirmationFragment(
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
    ): Fragment = AuthLoadingUserConfirmationFragment(router, processMapper, resourceMapper)
}
