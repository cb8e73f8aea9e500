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
 * kind 0 joins blob rows into one array; any other value serializes a ProtoMessage.
 */
class ConverterCallback(
    val kind: Int
) : CursorWriter.Callback, VersionProbe.Callback, ResultListener, OnApplyWindowInsetsListener {
    override fun resolve(context: Context): String {
        // Returns an empty string when applicationInfo is null.
        return context.applicationInfo?.minSdkVersion?.toString() ?: ""
    }

    override fun apply(value: Any?): Any {
        return when (kind) {
            0 -> {
                val cursor = value as Cursor
                val rows: MutableList<ByteArray> = ArrayList()
                var capacity = 0
                // The first pass sums sizes so the result is allocated once. Blobs of 3 and 5
                // bytes give an 8-byte array, with the second copied at offset 3. An empty cursor
                // yields an empty array.
                while (cursor.moveToNext()) {
                    val bytes = cursor.getBlob(0)
                    rows.add(bytes)
                    capacity += bytes.size
                }

                val book = ByteArray(capacity)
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
                    // The buffer is sized exactly to sizeOf, so any space left means sizeOf and
                    // writeTo disagree.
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

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Type mask 1 selects the status bar insets
        val top = windowInsets.getInsets(1).top
        val layoutParams = view.layoutParams
        val params = layoutParams as ViewGroup.MarginLayoutParams
        // Example: 8 converted by dpToPx to 16 plus a 48 px inset gives a 64 px margin.
        params.topMargin = CompatUtils.dpToPx(8).toInt() + top
        view.layoutParams = params
        // CONSUMED stops the insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }
}
