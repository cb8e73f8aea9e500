package app.util2

import H3.S_2
import H3.l_2
import H3.s_2
import H3.u_2
import android.widget.TextView
import common.setVisibleOrGone
import common.throwSubtypeNotRegistered
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import r3.m_2

/**
 * Library internals R8 merged into OverlayLists (a Play services location remote call, osmdroid
 * and collection-builder internals, a Material text helper, a kotlinx-serialization lookup):
 * no app call site uses them and they don't compile against the libraries' public API.
 * Moved here unchanged; this file stays out of the build.
 */
object OverlayListsInternals : m_2<q3.a_2.e_2, Any?> {

    /**
     * The first supported feature wins: L3.k_2.b is checked before L3.k_2.a. Otherwise source gets
     * H() directly.
     */
    override fun b(
        client: q3.a_2.e_2,
        result: Any?
    ) {
        @Suppress("UNCHECKED_CAST")
        val source = result as U3.i_2<Any?>
        val service = client as s_2
        val request = L3.b(Long.MAX_VALUE, 0, false, null)

        if (service.E(L3.k_2.b)) {
            val remote = service.w() as S_2
            val listener = l_2(source)
            remote.Y(
                request,
                u_2(4, null, listener, null, null)
            )
        } else if (service.E(L3.k_2.a)) {
            (service.w() as S_2)
                .S(
                    request,
                    l_2(source)
                )
        } else {
            source.b((service.w() as S_2).H())
        }
    }


    /**
     * Returns `true` if the point lies within the bounding boxes of both segments,
     * storing the rounded point in [coords] when given.
     */
    @JvmStatic
    fun hitTestQuads(
        startXFrontPlane: Double,
        startYFrontPlane: Double,
        endXFrontPlane: Double,
        endYFrontPlane: Double,
        startXBackPlane: Double,
        startYBackPlane: Double,
        endXBackPlane: Double,
        endYBackPlane: Double,
        coords: k9.s_2?,
        screenX: Double,
        screenY: Double
    ): Boolean {
        // Endpoints may come in either order, hence min/max on each axis. The point must pass all
        // four checks, and edges count as inside.
        if (screenX < Math.min(startXFrontPlane, endXFrontPlane) ||
            screenX > Math.max(startXFrontPlane, endXFrontPlane)
        ) {
            return false
        }

        if (screenX < Math.min(startXBackPlane, endXBackPlane) ||
            screenX > Math.max(startXBackPlane, endXBackPlane)
        ) {
            return false
        }

        if (screenY < Math.min(startYFrontPlane, endYFrontPlane) ||
            screenY > Math.max(startYFrontPlane, endYFrontPlane)
        ) {
            return false
        }

        if (screenY < Math.min(startYBackPlane, endYBackPlane) ||
            screenY > Math.max(startYBackPlane, endYBackPlane)
        ) {
            return false
        }

        if (coords != null) {
            // Math.round rounds half up, e.g. 2.5 gives 3 and -2.5 gives -2.
            coords.a = Math.round(screenX)

            coords.b = Math.round(screenY)
        }

        return true
    }


    @JvmStatic
    fun finish(builder: x6.b<*>): x6.b<*> {
        // Fails if e is already set. After x() and setting d, returns builder only when c is
        // positive, otherwise x6.b.g.
        if (builder.e != null) {
            throw IllegalStateException()
        }

        builder.x()
        builder.d = true
        return if (builder.c > 0) builder else x6.b.g
    }


    /**
     * Sets [sequence] as the text of [view] and hides the view when it is empty.
     */
    @JvmStatic
    fun setTextOrHide(
        view: TextView,
        sequence: CharSequence?,
    ) {
        // The text is set even when hidden, so empty input clears the old text.
        view.text = sequence
        view.setVisibleOrGone(!sequence.isNullOrEmpty())
    }


    /**
     * Returns the serializer registered for the runtime class of [value],
     * or fails if that subtype is not registered.
     */
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    @JvmStatic
    fun <T : Any> AbstractPolymorphicSerializer<T>.findSubtypeSerializer(
        encoder: Encoder,
        value: T
    ): SerializationStrategy<T> {
        // Looks up the runtime class of value in the encoder's serializers module.
        return encoder.serializersModule.getPolymorphic(baseClass, value)
            ?: run {
                val subClass = value::class
                val base = baseClass
                // simpleName is null for anonymous classes, so the class's toString is used
                // instead.
                val name = subClass.simpleName
                throwSubtypeNotRegistered(name ?: subClass.toString(), base)
            }
    }

}
