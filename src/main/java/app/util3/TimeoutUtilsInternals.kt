/*
 * Holds standalone static helpers that share no state. They cover layout-coordinate geometry,
 * per-view callback lists kept in a view tag, two composer helpers that reuse a cached object
 * unless an input changed, and Gservices content-provider lookups. getTransformedBounds builds on
 * getRootCoordinates, and runPendingCallbacks builds on getOrCreateTagHolder.
 */
package app.util3

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.view.View
import androidx.compose.ui.node.c_2
import androidx.compose.ui.node.o_2
import b8.K0_2
import com.google.android.gms.internal.measurement.Y1_2
import com.google.android.gms.internal.measurement.c2_2
import com.google.android.material.textfield.TextInputEditText
import i1.Z_2
import j5.f_2
import java.io.IOException
import java.util.Date
import java.util.HashMap
import l0.p_2
import o0.Q_2
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import s.j0_2
import s.k0_2
import t.u_2
import t.v_2
import u.b0_2
import u.c0_2
import u.d0_2
import u.e0_2
import v.h_2
import X.d_2

/**
 * Library internals (Compose layout/animation, poolingcontainer, Gservices) that R8 merged into TimeoutUtils;
 * moved here unchanged: no app call site uses them and they don't compile against the libraries' public API.
 */
object TimeoutUtilsInternals : f_2 {

    @JvmStatic
    fun getBoundingBox(c: c_2): d_2 {
        // When K() returns non-null, the result comes from that parent via m(c, true). A parent
        // that is not an o_2 throws ClassCastException.
        val parent = c.K()
        return if (parent != null) {
            val layoutCoordinates = parent as o_2
            layoutCoordinates.m(c, true)
        } else {
            // c.c_4 packs two ints: the high 32 bits become the third argument and the low 32 bits
            // the fourth. For example, 0x000000C8_00000064 gives d_2(0, 0, 200, 100). Because the
            // low half is read as Int, a value with bit 31 set comes out negative.
            val width = (c.c_4 shr 32).toInt()
            d_2(0f, 0f, width.toFloat(), (c.c_4 and 0xFFFFFFFFL).toInt().toFloat())
        }
    }

    @JvmStatic
    fun getTransformedBounds(coordinates: p_2): d_2 {
        val root = getRootCoordinates(coordinates)
        val bounds = getRootCoordinates(coordinates).m(coordinates, true)
        // root.a() is split the same way: the high 32 bits give the width and the low 32 bits give
        // the height.
        val width: Float = (root.a() shr 32).toInt().toFloat()
        val height: Float = (root.a() and 0xffffffffL).toInt().toFloat()

        val x1 = P6.n_2.q(bounds.a, 0f, width)
        val y1 = P6.n_2.q(bounds.b, 0f, height)
        val x2 = P6.n_2.q(bounds.c, 0f, width)
        val y2 = P6.n_2.q(bounds.d, 0f, height)

        // If the two x values or the two y values come back equal from q, the method returns d_2.e
        // without mapping any corner.
        if (x1 == x2 || y1 == y2) {
            return d_2.e
        }

        val topLeft = root.n(H3.i_2.c(x1, y1))
        val topRight = root.n(H3.i_2.c(x2, y1))
        val bottomRight = root.n(H3.i_2.c(x2, y2))
        val bottomLeft = root.n(H3.i_2.c(x1, y2))

        // Each edge takes the minimum or maximum of c or d over all four mapped corners. This
        // gives left ≤ right and top ≤ bottom whatever order the mapped corners come in.
        val left: Float = minOf(
            X.c_2.c(topLeft),
            X.c_2.c(topRight),
            X.c_2.c(bottomLeft),
            X.c_2.c(bottomRight),
        )
        val top: Float = minOf(
            X.c_2.d(topLeft),
            X.c_2.d(topRight),
            X.c_2.d(bottomLeft),
            X.c_2.d(bottomRight),
        )
        val right: Float = maxOf(
            X.c_2.c(topLeft),
            X.c_2.c(topRight),
            X.c_2.c(bottomLeft),
            X.c_2.c(bottomRight),
        )
        val bottom: Float = maxOf(
            X.c_2.d(topLeft),
            X.c_2.d(topRight),
            X.c_2.d(bottomLeft),
            X.c_2.d(bottomRight),
        )
        return d_2(
            left,
            top,
            right,
            bottom,
        )
    }

    @JvmStatic
    fun runPendingCallbacks(view: View) {
        val frameworkStateCallback = Z_2(view, null)
        val callbackIterator = Y7.i_2<View>()
        callbackIterator.d = A6.f_2.j(callbackIterator, callbackIterator, frameworkStateCallback)
        for (v in callbackIterator) {
            // The call attaches an empty holder to any visited view that lacks one. Such a view
            // runs no callbacks and keeps the empty p1.b in its tag.
            val tag = getOrCreateTagHolder(v)
            // Callbacks are invoked from the last registered to the first
            for (i in H3.f_2.l(tag.a) downTo 0) {
                tag.a[i].a()
            }
        }
    }


    @JvmStatic
    fun getRootCoordinates(coordinates: p_2): p_2 {
        // First climbs K() until it returns null. If that top node is an o_2, it then follows j
        // until null and returns the last node reached; otherwise it returns the top node itself.
        var current = coordinates
        var parent: p_2? = current.K()
        while (parent != null) {
            current = parent
            parent = current.K()
        }
        return when (current) {
            is o_2 -> {
                var node: o_2 = current

                while (true) {
                    node = node.j ?: break
                }

                node
            }
            else -> current
        }
    }

    @JvmStatic
    fun rememberDensityHolder(composer: H.j_2): h_2 {
        composer.g(1107739818)
        val unusedMarker = H.F_2.a_5
        val unusedConstant = k0_2.a
        composer.g(904445851)
        val density = composer.m(o0.k0_2.e_4) as J0.c_2
        val densityKey: Float? = density.density
        composer.g(1157296644)
        val densityChanged = composer.I(densityKey)
        var cachedSpec = composer.h()
        val empty = H.j_2.a_2.a
        if (densityChanged || cachedSpec === empty) {
            cachedSpec = v_2<Float>(j0_2(density))
            composer.C(cachedSpec)
        }
        composer.G()
        val decaySpec = cachedSpec as u_2
        composer.G()
        composer.g(1157296644)
        val specChanged = composer.I(decaySpec)
        var cachedBehavior = composer.h()
        if (specChanged || cachedBehavior === empty) {
            cachedBehavior = h_2(decaySpec)
            composer.C(cachedBehavior)
        }
        composer.G()
        val behavior = cachedBehavior as h_2
        composer.G()
        return behavior
    }

    /**
     * Геттор для списка колбеков для этой вьюхи
     */
    @JvmStatic
    fun getOrCreateTagHolder(view: View): p1.b {
        // The holder is created once and stored under R.id.pbCallbacks, so later calls return that
        // same instance. A tag of another type under that id makes the cast throw.
        var tag = view.getTag(R.id.pbCallbacks) as p1.b?
        if (tag == null) {
            tag = p1.b()
            view.setTag(R.id.pbCallbacks, tag)
        }
        return tag
    }

    @JvmStatic
    fun rememberImageLoader(composer: H.j_2): e0_2 {
        composer.g(1809802212)
        val unusedMarker = H.F_2.a_5
        val unusedModifier = u.d_2.a_5
        composer.g(-81138291)
        val context = composer.m(Q_2.b_3) as Context
        val local = composer.m(d0_2.a_5) as c0_2?
        val result: e0_2
        // Without a c0_2, the method returns b0_2.a and never reads or fills the cache. Otherwise
        // the cached e0_2 is rebuilt from context and local only when either input changed or the
        // slot is empty. Both outer G calls run on either path.
        if (local != null) {
            composer.g(511388516)
            val changed = composer.I(context) or composer.I(local)
            var cached = composer.h()
            if (changed || cached === H.j_2.a_2.a) {
                cached = u.b(context, local)
                composer.C(cached)
            }
            composer.G()
            result = cached as e0_2
        } else {
            result = b0_2.a
        }
        composer.G()
        composer.G()
        return result
    }

    @JvmStatic
    fun positionInRoot(coordinates: p_2): Long {
        val unusedValue = X.c_2.e
        return coordinates.V(X.c_2.b)
    }

    @JvmStatic
    @Throws(c2_2::class)
    fun getGservicesValue(resolver: ContentResolver, str: String): String? {
        // The key is passed as the only selection argument. A null cursor throws c2_2, a cursor
        // with no rows gives null, and only column 1 of the first row is read. use closes the
        // cursor on every path, including the throw.
        val cursor: Cursor? = resolver.query(Y1_2.a, null, null, arrayOf(str), null)
        return cursor.use {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    cursor.getString(1)
                } else {
                    null
                }
            } else {
                throw c2_2("Failed to connect to GservicesProvider")
            }
        }
    }

    @JvmStatic
    @Throws(c2_2::class)
    fun getGservicesValues(
        contentResolver: ContentResolver,
        target: Array<String>
    ): HashMap<String, String?> {
        // The map is sized to the row count with load factor 1.0. It is keyed by column 0 with
        // column 1 as the value, so a key that appears twice keeps the later row's value.
        val cursor: Cursor? = contentResolver.query(Y1_2.b, null, null, target, null)
        return cursor.use {
            if (cursor == null) {
                throw c2_2("Failed to connect to GservicesProvider")
            } else {
                val hashMap: HashMap<String, String?> = HashMap(
                    cursor.count, 1.0f
                )
                while (cursor.moveToNext()) {
                    hashMap[cursor.getString(0)] = cursor.getString(1)
                }
                hashMap
            }
        }
    }
}
