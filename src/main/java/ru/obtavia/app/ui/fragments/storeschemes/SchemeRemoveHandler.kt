package ru.obtavia.app.ui.fragments.storeschemes

import app.map.model.Scheme

class SchemeRemoveHandler(private val fragment: SchemesStoreFragment) : (Scheme) -> Unit {
    override fun invoke(scheme: Scheme) {
        // Removes from the repository only; purchaseStore enabled state is not changed here.
        fragment.viewModel.schemesRepository.remove(scheme)
    }
}
