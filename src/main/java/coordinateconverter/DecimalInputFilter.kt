/*
 * Rejects a second decimal separator and more than six fractional digits.
 */
package coordinateconverter

import android.text.InputFilter
import android.text.Spanned

class DecimalInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Returning an empty string rejects the typed text, and null accepts it. Example: dest
        // "1.123456" has its dot at 1 and a length of 8; 8 - 1 > 6, so a digit typed after the dot
        // is refused.
        val dotPos = dest.indexOfFirst { it == '.' || it == ',' }
        val afterDot = dotPos >= 0

        // блокировать повторную точку
        if ((source == "." || source == ",") && afterDot) return ""

        // блокировать ввод после 6 знаков после точки
        if (afterDot && (dend > dotPos) && (dest.length - dotPos > 6)) return ""

        return null // принимаем остальное
    }
}
