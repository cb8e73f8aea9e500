package ru.evtatia.sdk.kassa.payments.extensions

import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard shown for [view]'s window. */
fun hideSoftKeyboard(view: View) {
    val inputMethodManager = view.context.getSystemService(InputMethodManager::class.java)
    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
}
