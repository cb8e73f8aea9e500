package ru.evtatia.sdk.auth.select.adapter

import android.view.View

/**
 * The account choice's list: it hands a tapped account, a removal and the add-account row to the
 * screen's callbacks. The hooks below are its rows' click handlers.
 */
class SelectAccountAdapter(
    private val onSelect: (SelectAccountItem) -> Unit,
    private val onRemove: (SelectAccountItem) -> Unit,
    private val onAddAccount: () -> Unit,
) {
    companion object {
        /** Remove button of a row. */
        fun a(adapter: SelectAccountAdapter, item: SelectAccountItem, view: View?) = adapter.onRemove(item)

        /** A row: signs in with that account. */
        fun b(adapter: SelectAccountAdapter, item: SelectAccountItem, view: View?) = adapter.onSelect(item)

        /** The add-account row. */
        fun c(adapter: SelectAccountAdapter, view: View?) = adapter.onAddAccount()
    }
}
