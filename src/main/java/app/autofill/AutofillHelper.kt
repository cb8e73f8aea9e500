/*
 * Stateless pass-through helpers over the platform ViewStructure and AutofillValue APIs. They let
 * callers read a node's id, test a value's kind and read its text, and set hints, a child id and a
 * type on a node. Each method forwards to one platform call.
 */
package app.autofill

import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

object AutofillHelper
{
    // Returns the node's own autofill id, which is null when none has been assigned.
    fun getAutofillId(structure : ViewStructure) : AutofillId? {
        var autofillId : AutofillId?

        structure.let {
            autofillId = it.autofillId
        }

        return autofillId
    }

    fun isDateValue(value : AutofillValue) : Boolean {
        return value.isDate()
    }

    fun isListValue(value : AutofillValue) : Boolean {
        return value.isList()
    }

    fun isTextValue(value : AutofillValue) : Boolean {
        return value.isText()
    }

    fun isToggleValue(value : AutofillValue) : Boolean {
        return value.isToggle()
    }

    fun setAutofillHints(
        structure : ViewStructure, hints : Array<String?>,
    ) {
        structure.setAutofillHints(hints)
    }

    // Gives the node a virtual id under the parent id, using i as its child index.
    fun applyAutofillId(
        structure : ViewStructure, parent : AutofillId, i : Int,
    ) {
        structure.setAutofillId(parent, i)
    }

    fun applyAutofillType(structure : ViewStructure, type : Int) {
        structure.setAutofillType(type)
    }

    // The platform getter throws on non-text values, so callers should check isTextValue first.
    fun getTextValue(value : AutofillValue) : CharSequence {
        return value.textValue
    }
}
