package xml

import org.xmlpull.v1.XmlPullParser

/**
 * Pull-parser helpers for the GPX readers (the same steps as app.util3.TimeoutUtils.readTextTag
 * and skipSubtree, which wait in a merged class that does not compile yet).
 */
object TimeoutUtils {

    /** The text of the element [name] the parser sits on, or null; leaves it on the end tag. */
    fun readText(parser: XmlPullParser, name: String): String? {
        parser.require(XmlPullParser.START_TAG, null, name)
        var text: String? = null
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.text
            parser.nextTag()
        }
        parser.require(XmlPullParser.END_TAG, null, name)
        return text
    }

    /** Skips the element the parser sits on with its whole subtree. */
    fun skip(parser: XmlPullParser) {
        check(parser.eventType == XmlPullParser.START_TAG)
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }
}
