package ru.obtavia.app.ui.fragments.storeschemes

import app.map.model.Scheme

/**
 * Only the update flag differs from SchemeDisableHandler; both download through purchaseStore.
 */
class SchemeEnableHandler(private val fragment: SchemesStoreFragment) : (Scheme) -> Unit {
    override fun invoke(scheme: Scheme) {
        fragment.viewModel.purchaseStore.download(scheme, isUpdate = true)
    }
}
