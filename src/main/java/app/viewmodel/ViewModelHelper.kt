/*
 * Gets a ViewModel from a given store. Koin's factory builds it in the given scope when the store
 * does not hold one yet.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

object ViewModelHelper {
    /**
     * JvmStatic exposes this to Java as a static method. ViewModelProvider returns the instance
     * the store already keeps for this class, or creates one through the factory with the optional
     * parameters.
     */
    @JvmStatic
    fun getViewModel(
        vmClass: KClass<out ViewModel>,
        viewModelStore: ViewModelStore,
        extras: CreationExtras,
        scope: Scope,
        parameters: (() -> ParametersHolder)?
    ): ViewModel {
        val modelClass = vmClass.java
        val viewModelFactory = KoinViewModelFactory(
            vmClass,
            scope,
            null,
            parameters
        )
        return ViewModelProvider(
            viewModelStore,
            viewModelFactory,
            extras
        ).get(modelClass)
    }
}
