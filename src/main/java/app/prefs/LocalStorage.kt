package app.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences file for user_id, access_token, refresh_token and google_id_token
 * (UserRepositoryImpl), kept apart from the "settings" file.
 */
class LocalStorage(context: Context) {
  val preferences: SharedPreferences =
    context.getSharedPreferences("local_storage", Context.MODE_PRIVATE)
}
