package di

/** App loads the repositories module (app/di3/AppModules.kt) under this name. */
object AppModules {
    val appModule = app.di3.appModule
}
