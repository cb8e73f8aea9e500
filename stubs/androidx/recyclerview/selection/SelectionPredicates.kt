// Stand-in for androidx.recyclerview:recyclerview-selection (not served by Maven Central): which keys may be selected.
package androidx.recyclerview.selection

object SelectionPredicates {
    @JvmStatic
    fun <K> createSelectAnything(): SelectionTracker.SelectionPredicate<K> = object : SelectionTracker.SelectionPredicate<K>() {
        override fun canSetStateForKey(key: K, nextState: Boolean) = true
    }
}
