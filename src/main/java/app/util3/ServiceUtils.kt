package app.util3

import android.content.Context
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.util.Log

object ServiceUtils {
    /**
     * Проверка на то, установлено ли приложение с таким именем пакета.
     */
    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            // Flags 0 only checks presence; a missing package throws NameNotFoundException, which
            // maps to false.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Безопасный метод отсоединения к сервису, не выбрасывается исключение при неудачном отсоединении.
     */
    @JvmStatic
    fun unbindServiceSafely(context: Context, connection: ServiceConnection?) {
        try {
            // A null connection does nothing. Anything unbindService throws, such as an
            // unregistered connection, is logged and never rethrown.
            connection?.let {
                context.unbindService(connection)
            }
        } catch (t: Throwable) {
            Log.e("ServiceExt", "unbindServiceSafely", t)
        }
    }
}
