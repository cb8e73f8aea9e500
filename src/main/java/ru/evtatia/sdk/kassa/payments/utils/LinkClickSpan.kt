package ru.evtatia.sdk.kassa.payments.utils

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

/** Stands in for [span]: a tap hands its URL to [onLinkClick] instead of opening it. */
class LinkClickSpan(
    private val onLinkClick: (String) -> Unit,
    private val span: URLSpan
) : ClickableSpan() {
    override fun onClick(widget: View) = onLinkClick(span.url)
}
