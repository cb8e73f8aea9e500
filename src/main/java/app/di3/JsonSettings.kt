package app.di3

/** App starts the network module (NetworkModule.kt) under this name. */
object JsonSettings {
    val jsonModule = networkModule
}
