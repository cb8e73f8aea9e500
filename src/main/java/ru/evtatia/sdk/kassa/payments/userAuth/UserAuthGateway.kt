package ru.evtatia.sdk.kassa.payments.userAuth

import ru.evtatia.sdk.auth.transferData.TransferDataRepository

/** The payment screens' view of the user's sign-in: what the sign-in SDK hands over. */
class UserAuthGateway(@JvmField val transferDataRepository: TransferDataRepository)
