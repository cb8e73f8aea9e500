/*
 * Helpers for HTML text: parsing in legacy mode, and swapping each link span for one that draws
 * without an underline while keeping its URL and range.
 */
package ru.evtatia.sdk.auth.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** This HTML as styled text (links become URL spans). */
fun String.parseHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Draws the text's links without an underline; they stay tappable. */
fun TextView.removeLinkUnderline() {
    val spannable = SpannableString(text)
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        spannable.removeSpan(span)
        spannable.setSpan(object : URLSpan(span.url) {
            override fun updateDrawState(ds: TextPaint) {
                // The super call sets the link colour and the underline, so the underline is
                // cleared after it; reversing the order brings the underline back.
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
}
