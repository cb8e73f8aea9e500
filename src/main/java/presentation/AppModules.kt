package presentation

/** App loads the view-model and platform module (app.di2.AppModules) under this name. */
object AppModules {
    val appModule = app.di2.AppModules.appModule
}
