package app.typeface

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/** Text helpers for dialogs. */
object TypefaceSpans {
    /** The string [resId] formatted with [textToBold], with that text in bold. */
    fun getBoldText(context: Context, resId: Int, textToBold: String): CharSequence {
        val text = context.getString(resId, textToBold)
        val start = text.indexOf(textToBold)
        return SpannableString(text).apply {
            if (start >= 0) setSpan(StyleSpan(Typeface.BOLD), start, start + textToBold.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
