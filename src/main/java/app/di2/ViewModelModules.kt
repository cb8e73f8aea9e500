package app.di2

import app.auth.AuthViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object ViewModelModules {
    private object ViewModelModuleDefinition : Function1<Module, Unit> {
        override fun invoke(module: Module) {
            // Factory: each request builds a new AuthViewModel with new factory-scoped
            // dependencies.
            module.factory<AuthViewModel>(definition = ViewModelFactory)
        }
    }

    val viewModelModule = module(moduleDeclaration = ViewModelModuleDefinition)
}
