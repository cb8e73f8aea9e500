// Stand-in for androidx.recyclerview:recyclerview-selection (not served by Maven Central). A long press selects the item
// under it (or, on an item already selected, hands the gesture to the drag listener); while anything is selected a tap
// toggles the item. Observers hear of each change; the keys are saved in and restored from the instance state.
package androidx.recyclerview.selection

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

abstract class SelectionTracker<K> {
    abstract val selection: Selection<K>

    abstract fun hasSelection(): Boolean

    abstract fun isSelected(key: K?): Boolean

    abstract fun select(key: K): Boolean

    abstract fun deselect(key: K): Boolean

    abstract fun clearSelection(): Boolean

    abstract fun addObserver(observer: SelectionObserver<K>)

    abstract fun onSaveInstanceState(state: Bundle)

    abstract fun onRestoreInstanceState(state: Bundle?)

    abstract class SelectionObserver<K> {
        open fun onItemStateChanged(key: K, selected: Boolean) {}

        open fun onSelectionRestored() {}

        open fun onSelectionChanged() {}
    }

    abstract class SelectionPredicate<K> {
        abstract fun canSetStateForKey(key: K, nextState: Boolean): Boolean
    }

    /**
     * Builds with no checks. A blank selectionId or a RecyclerView without an adapter is accepted
     * here, while the library's Builder throws on both. This tracker reads the adapter only when
     * it notifies, and skips the notification while there is none.
     */
    class Builder<K>(
        private val selectionId: String,
        private val recyclerView: RecyclerView,
        private val keyProvider: ItemKeyProvider<K>,
        private val detailsLookup: ItemDetailsLookup<K>,
        private val storage: StorageStrategy<K>,
    ) {
        private var predicate: SelectionPredicate<K> = SelectionPredicates.createSelectAnything()
        private var dragListener: OnDragInitiatedListener = OnDragInitiatedListener { false }

        fun withSelectionPredicate(predicate: SelectionPredicate<K>) = apply { this.predicate = predicate }

        fun withOnDragInitiatedListener(listener: OnDragInitiatedListener) = apply { dragListener = listener }

        fun build(): SelectionTracker<K> =
            DefaultTracker(selectionId, recyclerView, keyProvider, detailsLookup, storage, predicate, dragListener)
    }
}

private class DefaultTracker<K>(
    private val selectionId: String,
    private val recyclerView: RecyclerView,
    private val keyProvider: ItemKeyProvider<K>,
    private val detailsLookup: ItemDetailsLookup<K>,
    private val storage: StorageStrategy<K>,
    private val predicate: SelectionTracker.SelectionPredicate<K>,
    private val dragListener: OnDragInitiatedListener,
) : SelectionTracker<K>() {

    override val selection = Selection<K>()
    private val observers = mutableListOf<SelectionObserver<K>>()

    // Set by a long press on an item: the rest of that gesture is taken from the item, so it is no click.
    private var longPressed = false

    /**
     * Only touch gestures are handled: the library also selects ranges with shift and with mouse
     * or band drags.
     */
    private val gestures = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            val key = detailsLookup.getItemDetails(e)?.getSelectionKey() ?: return
            longPressed = true
            if (isSelected(key)) dragListener.onDragInitiated(e) else select(key)
        }

        // With nothing selected a tap is left to the item. The library would hand it to an
        // OnItemActivatedListener, which this Builder cannot take.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (!hasSelection()) return false
            val key = detailsLookup.getItemDetails(e)?.getSelectionKey() ?: return false
            if (isSelected(key)) deselect(key) else select(key)
            return true
        }
    })

    init {
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                val tapped = gestures.onTouchEvent(e) && hasSelection()
                val taken = longPressed
                if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) longPressed = false
                return tapped || taken
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) longPressed = false
            }
        })
    }

    override fun hasSelection() = !selection.isEmpty()

    override fun isSelected(key: K?) = key in selection

    override fun select(key: K): Boolean {
        if (isSelected(key) || !predicate.canSetStateForKey(key, true)) return false
        selection.keys.add(key)
        changed(key, true)
        return true
    }

    override fun deselect(key: K): Boolean {
        if (!isSelected(key) || !predicate.canSetStateForKey(key, false)) return false
        selection.keys.remove(key)
        changed(key, false)
        return true
    }

    override fun clearSelection(): Boolean {
        if (!hasSelection()) return false
        for (key in selection.toList()) {
            selection.keys.remove(key)
            notifyItem(key, false)
        }
        observers.forEach { it.onSelectionChanged() }
        return true
    }

    override fun addObserver(observer: SelectionObserver<K>) {
        observers.add(observer)
    }

    override fun onSaveInstanceState(state: Bundle) {
        if (hasSelection()) storage.save(state, STATE_PREFIX + selectionId, selection.keys)
    }

    override fun onRestoreInstanceState(state: Bundle?) {
        val keys = state?.let { storage.restore(it, STATE_PREFIX + selectionId) } ?: return
        selection.keys.addAll(keys)
        keys.forEach { key -> keyProvider.getPosition(key).takeIf { it >= 0 }?.let { recyclerView.adapter?.notifyItemChanged(it, SELECTION_CHANGED_MARKER) } }
        // Only onSelectionRestored: the host restores its own selection UI.
        observers.forEach { it.onSelectionRestored() }
    }

    private fun changed(key: K, selected: Boolean) {
        notifyItem(key, selected)
        observers.forEach { it.onSelectionChanged() }
    }

    private fun notifyItem(key: K, selected: Boolean) {
        val position = keyProvider.getPosition(key)
        if (position >= 0) recyclerView.adapter?.notifyItemChanged(position, SELECTION_CHANGED_MARKER)
        observers.forEach { it.onItemStateChanged(key, selected) }
    }

    companion object {
        private const val STATE_PREFIX = "androidx.recyclerview.selection:"
        const val SELECTION_CHANGED_MARKER = "Selection-Changed"
    }
}
