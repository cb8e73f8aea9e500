package app.di2

import android.content.Context

/**
 * The application context as AppPreferencesFactory builds it; the start and the location source
 * read `context` from it (for the Play services check).
 */
class AppPreferences(val context: Context)
