/*
 * Groups small static string and hash helpers with an object that implements four interfaces. Two
 * of its methods delegate to other classes, and one moves a view below an inset.
 */
package app.helpers

import android.util.JsonReader
import android.view.View
import android.view.ViewGroup
import U4.CompatUtils
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import i1.D_2
import i1.m0_2
import i1.n_2
import O4.f_2
import O4.z_2
import X4.a_2
import ru.evtatia.sdk.auth.api.Process

class AppHelpers : n_2.b, a_2.a_3, D_2, f_2 {

    companion object {

        @JvmStatic
        fun hashCombine(list: List<Any?>, hash: Int, multiplier: Int): Int = (list.hashCode() + hash) * multiplier

        @JvmStatic
        fun concat3(s1: String, s2: String, s3: String): String = "$s1$s2$s3"

        @JvmStatic
        fun concatProcess(prefix: String, value: Process, suffix: String): String = "$prefix$value$suffix"

        @JvmStatic
        fun buildString4(sb: StringBuilder, s1: String, s2: String, s3: String, s4: String): String {
            sb.append(s1)
            sb.append(s2)
            sb.append(s3)
            sb.append(s4)
            return sb.toString()
        }

        @JvmStatic
        fun versionName(version: Int): String = when (version) {
            1 -> "LEGACY"
            2 -> "LATEST"
            else -> "null"
        }
    }

    override fun a(container: z_2): Any = FirebaseInstallationsRegistrar.a(container)

    override fun b(view: View, insets: m0_2): m0_2 {

        // The top margin becomes the inset's b_3 value plus 8 dp in pixels; layoutParams must be
        // MarginLayoutParams, or the cast throws.
        insets.a.f(1).let { barInsets ->
            (view.layoutParams as ViewGroup.MarginLayoutParams).let { marginLayoutParams ->
                marginLayoutParams.topMargin =  barInsets.b_3 + CompatUtils.dpToPx(8).toInt()
                view.setLayoutParams(marginLayoutParams)
            }
            // Returns m0_2.b_3 rather than the incoming insets.
            return m0_2.b_3
        }
    }

    override fun c(reader: JsonReader): Any = a_2.e(reader)
}
