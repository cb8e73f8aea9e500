/*
 * Builds a Koin module whose declaration registers nothing, so loading it adds no definitions.
 */
package app.di2

import org.koin.core.module.Module
import org.koin.dsl.module

object ViewModelModules {
    private object ViewModelModuleDefinition : Function1<Module, Unit> {
        override fun invoke(module: Module) {
        }
    }

    val viewModelModule = module(moduleDeclaration = ViewModelModuleDefinition)
}
