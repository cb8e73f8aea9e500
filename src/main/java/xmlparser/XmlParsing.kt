package xmlparser

import org.xmlpull.v1.XmlPullParser

/** Reads the text of the element `tag` the parser sits on and leaves it on its end tag; null when empty. */
fun XmlPullParser.readTextTag(tag: String): String? {
    require(XmlPullParser.START_TAG, null, tag)
    var result: String? = null
    if (next() == XmlPullParser.TEXT) {
        result = text
        nextTag()
    }
    require(XmlPullParser.END_TAG, null, tag)
    return result
}

/** Skips the element the parser sits on, with all it holds. */
fun XmlPullParser.skipTag() {
    check(eventType == XmlPullParser.START_TAG)
    var depth = 1
    while (depth != 0) {
        when (next()) {
            XmlPullParser.END_TAG -> depth--
            XmlPullParser.START_TAG -> depth++
        }
    }
}
