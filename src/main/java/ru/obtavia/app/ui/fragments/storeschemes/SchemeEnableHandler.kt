package ru.obtavia.app.ui.fragments.storeschemes

import app.map.model.Scheme

/**
 * Only the enabled flag differs from SchemeDisableHandler; both write through purchaseStore.
 */
class SchemeEnableHandler(private val fragment: SchemesStoreFragment) : (Scheme) -> Unit {
    override fun invoke(scheme: Scheme) {
        fragment.viewModel.purchaseStore.setEnabled(scheme, enabled = true)
    }
}
