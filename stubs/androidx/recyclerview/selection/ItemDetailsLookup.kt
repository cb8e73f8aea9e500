// Stand-in for androidx.recyclerview:recyclerview-selection (not served by Maven Central): finds the item under a touch.
package androidx.recyclerview.selection

import android.view.MotionEvent

abstract class ItemDetailsLookup<K> {
    abstract fun getItemDetails(e: MotionEvent): ItemDetails<K>?

    abstract class ItemDetails<K> {
        abstract fun getPosition(): Int

        abstract fun getSelectionKey(): K?
    }
}
