package ru.obtavia.app.ui.fragments.storeschemes

import app.map.model.Scheme

class SchemeRemoveHandler(private val fragment: SchemesStoreFragment) : (Scheme) -> Unit {
    override fun invoke(scheme: Scheme) {
        // Stops the download in the repository only; nothing else changes here.
        fragment.viewModel.schemesRepository.undoDownloadScheme(scheme)
    }
}
