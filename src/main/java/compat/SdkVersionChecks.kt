package compat

import android.os.Build
import android.os.ext.SdkExtensions

import java.util.Locale

object SdkVersionChecks {
    init {
        // Queries the SDK extension versions once; the results are not kept
        if (Build.VERSION.SDK_INT >= 30) ExtensionVersions.getExtensionVersion(30)
        if (Build.VERSION.SDK_INT >= 30) ExtensionVersions.getExtensionVersion(31)
        if (Build.VERSION.SDK_INT >= 30) ExtensionVersions.getExtensionVersion(33)
        if (Build.VERSION.SDK_INT >= 30) ExtensionVersions.getExtensionVersion(1000000)
    }

    /**
     * Compare if code name is equal or after the bar name
     * @param bar The code name to compare against
     * @param code The actual code name of current platform
     * @return true if code is same as or after bar, false otherwise
     */
    @JvmStatic
    fun isCodenameAtLeast(bar: String, code: String): Boolean {
        // A released build reports "REL" rather than a preview codename, so it never counts as a
        // preview.
        if ("REL" == code) {
            return false
        }
        // Locale.ROOT keeps the case mapping the same on every device locale.
        val codeUpper = code.uppercase(Locale.ROOT)
        val barUpper = bar.uppercase(Locale.ROOT)
        // Plain lexicographic order: "TIRAMISU" against "S" is true because 'T' follows 'S'.
        return codeUpper.compareTo(barUpper) >= 0
    }

    @JvmStatic
    fun isAndroidSOrLater(): Boolean {
        // An SDK 30 preview whose codename is "S" or later already counts as S.
        return Build.VERSION.SDK_INT >= 31 || Build.VERSION.SDK_INT >= 30 &&
                isCodenameAtLeast("S", Build.VERSION.CODENAME)
    }

    @JvmStatic
    fun isAndroidTiramisuOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= 33 || Build.VERSION.SDK_INT >= 32 &&
                isCodenameAtLeast("Tiramisu", Build.VERSION.CODENAME)
    }

    object ExtensionVersions {
        fun getExtensionVersion(apiVersion: Int): Int {
            return SdkExtensions.getExtensionVersion(apiVersion)
        }
    }
}
