package app.map

suspend fun setPurchasedStatusJob(viewModel: MapViewModel, schemeId: String) {
    // PaymentRepository.countSchemes(id) is the schemes DAO's setPurchasedStatusForScheme(id).
    viewModel.paymentRepository.countSchemes(schemeId)
}
