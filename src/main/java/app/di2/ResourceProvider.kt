package app.di2

import android.content.Context

/**
 * Hands the application context to view models that need strings or resources.
 */
class ResourceProvider(val context: Context)
