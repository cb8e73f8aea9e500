package app.data.gpx

import org.xmlpull.v1.XmlSerializer
import java.io.OutputStream

/** Writes one UTF-8 document to [stream]: the declaration, what [content] writes, then flushes. */
fun XmlSerializer.document(stream: OutputStream, content: XmlSerializer.() -> Unit) {
    setOutput(stream, "UTF-8")
    startDocument("UTF-8", true)
    content()
    endDocument()
    flush()
}

fun XmlSerializer.element(name: String, content: XmlSerializer.() -> Unit) {
    startTag(null, name)
    content()
    endTag(null, name)
}

fun XmlSerializer.attribute(name: String, value: String) {
    attribute(null, name, value)
}

fun XmlSerializer.textElement(name: String, text: String) {
    element(name) { text(text) }
}
