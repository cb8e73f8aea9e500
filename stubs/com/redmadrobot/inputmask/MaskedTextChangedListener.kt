// Stand-in for the input-mask library's text listener (com.redmadrobot:input-mask-android is not served).
// It applies a mask such as "+7 [000] [000]-[00]-[00]": characters in brackets are slots ('0' a required
// digit, '9' an optional one), the others are literals put in as the slots fill.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Reformats the field after each edit: afterTextChanged runs apply, writes the result back with
 * editing set so the replace doesn't re-enter, then notifies the listener.
 */
class MaskedTextChangedListener(
    private val primaryFormat: String,
    private val field: EditText,
    private val valueListener: ValueListener?,
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String, tailPlaceholder: String)
    }

    private class Cell(val char: Char, val slot: Boolean)

    private val cells: List<Cell> = buildList {
        var inSlot = false
        for (c in primaryFormat) when {
            c == '[' -> inSlot = true
            c == ']' -> inSlot = false
            else -> add(Cell(c, inSlot))
        }
    }
    private val prefix = cells.takeWhile { !it.slot }.joinToString("") { it.char.toString() }
    private var editing = false

    /** The mask applied to [text]: (formatted, extracted, filled). */
    fun apply(text: String): Triple<String, String, Boolean> {
        // Only digits fill slots here, whatever the slot character; the library also has letter
        // slots.
        var digits = text.filter { it.isDigit() }
        if (text.startsWith(prefix.trimEnd())) digits = digits.drop(prefix.count { it.isDigit() })
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var next = 0
        for (cell in cells) {
            if (cell.slot) {
                if (next >= digits.length) break
                formatted.append(digits[next]); extracted.append(digits[next]); next++
            } else if (next < digits.length) {
                formatted.append(cell.char)
            }
        }
        val filled = extracted.length >= cells.count { it.slot && it.char == '0' }
        return Triple(formatted.toString(), extracted.toString(), filled)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        val (formatted, extracted, filled) = apply(s.toString())
        if (formatted != s.toString()) {
            editing = true
            s.replace(0, s.length, formatted)
            editing = false
            field.setSelection(field.text.length)
        }
        valueListener?.onTextChanged(filled, extracted, formatted, "")
    }

    companion object {
        fun installOn(editText: EditText, primaryFormat: String, valueListener: ValueListener?): MaskedTextChangedListener =
            MaskedTextChangedListener(primaryFormat, editText, valueListener).also { editText.addTextChangedListener(it) }
    }
}
