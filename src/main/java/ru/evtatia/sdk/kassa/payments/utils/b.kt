package ru.evtatia.sdk.kassa.payments.utils

import android.webkit.URLUtil

/** Checks of the shop's checkout parameters. */
object b {
    /** The custom return address must be an http(s) URL; anything else is refused. */
    @JvmStatic
    fun a(url: String) {
        require(URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) { "customReturnUrl is not an http(s) URL: $url" }
    }
}
