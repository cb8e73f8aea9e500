/*
 * Static helpers for separate small tasks: date-to-millis conversion, reading a text field as a
 * number, clamped projection of a point onto a segment, reading or skipping XML elements, and
 * running a coroutine block under a timeout. The segment projection divides by squaredDistance,
 * and both XML helpers expect the parser positioned on a START_TAG.
 */
package app.util3

import com.google.android.material.textfield.TextInputEditText
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object TimeoutUtils {

    @JvmStatic
    fun toMillis(date: Date): Long {
        return date.time
    }

    @JvmStatic
    fun getTextAsDouble(text: TextInputEditText): Double {
        val input = text.text.toString()
        val converted = input.toDoubleOrNull()
        // Empty or non-numeric input gives 0.0 instead of an error.
        return converted ?: 0.0
    }

    //Вычисление коэффициента проекции относительно отрезка
    @JvmStatic
    fun segmentProjectionFactor(x: Double, y: Double, x1: Double, y1: Double, x2: Double, y2: Double): Double {
        // A zero-length segment returns 0.0, which avoids dividing by a zero squared length.
        return if ((x1 == x2) && (y1 == y2)) {
            0.0
        } else {
            // Example: point (1,1) with segment (0,0)-(2,0) gives (1*2 + 1*0) / 4 = 0.5.
            val factor = ((x - x1) * (x2 - x1) + (y - y1) * (y2 - y1)) / squaredDistance(x1, y1, x2, y2)
            // The factor is clamped to [0, 1] so the projected point stays on the segment.
            if (factor < 0.0) {
                0.0
            } else if (factor > 1.0) {
                1.0
            } else
                factor
        }
    }

    @JvmStatic
    fun squaredDistance(x1: Double, y1: Double, x2: Double, y2: Double): Double {
        val x = x1 - x2
        val y = y1 - y2
        return x * x + y * y
    }

    @JvmStatic
    @Throws(IOException::class, XmlPullParserException::class)
    fun readTextTag(xml: XmlPullParser, iconPack: String): String? {
        xml.require(XmlPullParser.START_TAG, xml.namespace, iconPack)
        var title: String? = null
        // An element with no text keeps title null; otherwise nextTag advances to the closing tag.
        if (xml.next() == XmlPullParser.TEXT) {
            title = xml.text
            xml.nextTag()
        }
        xml.require(XmlPullParser.END_TAG, xml.namespace, iconPack)
        return title
    }

    @JvmStatic
    @Throws(IOException::class, XmlPullParserException::class)
    fun skipSubtree(xml: XmlPullParser)  {
        if (xml.eventType != XmlPullParser.START_TAG) throw IllegalStateException("Невозможно пропустить элемент")
        // Nested start tags raise the depth and end tags lower it, so the loop stops at the
        // matching END_TAG.
        var depth = 1
        while (depth != 0) {
            when (xml.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }

    @JvmStatic
    suspend fun withTimeoutSafe(time: Long,
                                onTimeout: (TimeoutCancellationException) -> Any?,
                                block: suspend CoroutineScope.() -> Any?): Any? {
        try {
            return withTimeout(time, block)
        } catch (e: TimeoutCancellationException) {
            // The value returned by onTimeout is cast to Throwable and thrown, so a timeout never
            // returns normally.
            throw onTimeout.invoke(e) as Throwable
        }
    }
}
