package app.map

suspend fun setPurchasedStatusJob(viewModel: MapViewModel, schemeId: String) {
    viewModel.fileRepository.markPurchased(schemeId)
}
