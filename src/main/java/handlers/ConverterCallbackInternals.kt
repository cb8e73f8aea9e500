/*
 * Chooses by kind what apply does with its value: kind 0 joins the first-column blob of every
 * cursor row into one byte array, and any other kind serializes a protobuf message into an array
 * of exactly its size. resolve gives the app's minimum SDK level as text.
 */
package handlers

import android.content.Context
import android.database.Cursor
import android.view.View
import android.view.ViewGroup
import app.support.utils.CompatUtils
import com.google.protobuf.CodedOutputStream
import protomessages.ProtoMessage
import insets.OnApplyWindowInsetsListener
import insets.WindowInsetsCompat
import results.ResultListener
import versions.VersionProbe

import java.io.IOException

/**
 * Library internals (a cursor blob joiner, a protobuf serializer, a min-SDK probe) that R8 merged into
 * ConverterCallback; moved here unchanged: no app call site uses them (RouteFragment only uses the insets
 * listener) and they don't compile against the libraries' public API.
 */
class ConverterCallbackInternals(
    val kind: Int
) : CursorWriter.Callback, VersionProbe.Callback, ResultListener {
    override fun resolve(context: Context): String {
        return context.applicationInfo?.minSdkVersion?.toString() ?: ""
    }

    override fun apply(value: Any?): Any {
        return when (kind) {
            0 -> {
                val cursor = value as Cursor
                val rows: MutableList<ByteArray> = ArrayList()
                // The sizes are summed first so that the joined array is allocated once. For
                // example, rows of 3 and 5 bytes give 8, and a cursor with no rows gives an empty
                // array.
                var capacity = 0
                while (cursor.moveToNext()) {
                    val bytes = cursor.getBlob(0)
                    rows.add(bytes)
                    capacity += bytes.size
                }

                val book = ByteArray(capacity)
                // index is where the next row's bytes begin: after the 3-byte row it is 3, so the
                // 5-byte row fills positions 3 to 7.
                var index = 0
                for (i in rows.indices) {
                    val array = rows[i]
                    System.arraycopy(array, 0, book, index, array.size)
                    index += array.size
                }

                book
            }
            else ->  {
                val message = value as ProtoMessage
                try {
                    val byteArray = ByteArray(message.sizeOf(null))
                    val output = CodedOutputStream.newInstance(byteArray)
                    message.writeTo(output)
                    // Bytes left over mean writeTo wrote less than sizeOf promised, so this fails
                    // instead of returning an array with unwritten trailing zeros.
                    if (output.spaceLeft() != 0) {
                        throw IllegalStateException("Did not write as much data as expected.")
                    }
                    byteArray
                } catch (e: IOException) {
                    throw RuntimeException(message.describe("byte array"), e)
                }
            }
        }
    }
}
