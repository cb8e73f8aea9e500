/*
 * Stateless forwarding of child creation, bounds and id settings to a ViewStructure. Callers
 * reserve slots with addChildCount, which returns the index of the first new slot, and then fill
 * each slot through newChild.
 */
package app.autofill

import android.view.ViewStructure

object ViewStructureWrapper
{
    fun addChildCount(structure : ViewStructure, num : Int) : Int {
        return structure.addChildCount(num)
    }

    // The index must fall within the slots already reserved with addChildCount.
    fun newChild(structure : ViewStructure, index : Int) : ViewStructure? {
        return structure.newChild(index)
    }

    fun setDimens(
        structure : ViewStructure,
        left : Int, top : Int,
        scrollX : Int, scrollY : Int,
        width : Int, height : Int,
    ) {
        structure.setDimens(
            left, top, scrollX, scrollY, width, height
        )
    }

    fun setId(
        structure : ViewStructure, id : Int,
        idPackage : String?, idType : String?,
        idEntry : String?,
    ) {
        structure.setId(
            id, idPackage, idType, idEntry
        )
    }
}
