/*
 * Wraps caller-supplied writing code in the serializer's start and end calls. writeDocument sets
 * UTF-8 output with a standalone declaration, runs the body, then ends and flushes. writeElement
 * puts content inside an unnamespaced tag.
 */
package xmlwriter

import org.xmlpull.v1.XmlSerializer
import java.io.OutputStream

/** Writes an XML document through an XmlSerializer. */
object GpxWriter {
    fun writeDocument(serializer: XmlSerializer, stream: OutputStream, body: (XmlSerializer) -> Unit) {
        serializer.setOutput(stream, "UTF-8")
        serializer.startDocument("UTF-8", true)
        body(serializer)
        serializer.endDocument()
        // The flush comes after endDocument, so the closing output reaches the stream only once
        // the document is complete.
        serializer.flush()
    }

    fun writeElement(serializer: XmlSerializer, name: String, content: (XmlSerializer) -> Unit) {
        serializer.startTag(null, name)
        content(serializer)
        serializer.endTag(null, name)
    }
}
