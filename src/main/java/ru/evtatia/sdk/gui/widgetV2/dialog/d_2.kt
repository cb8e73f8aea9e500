package ru.evtatia.sdk.gui.widgetV2.dialog

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The gui kit's bottom-sheet list: a tapped item goes to [a], then the sheet closes. */
open class d_2(context: Context) : BottomSheetDialog(context) {

    /** Set by the screen before the sheet is shown. */
    @JvmField
    var a: Listener? = null

    fun interface Listener {
        fun itemClick(id: Int)
    }

    /** The sheet's rows. */
    sealed class c_2 {
        /** A row the user can pick; [a] is its id. */
        class b(@JvmField val a: Int) : c_2()
    }
}
