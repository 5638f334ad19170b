package com.fendaria.coresdk.transmitterG7

// Missing from the first commit: written from its implementation TxManagerG7.
@ExperimentalUnsignedTypes
interface ITxManagerG7 {
    val txController: G7TxController
    val hasTxController: Boolean

    fun setPairingInformation(pairingInfo: PairingInformation?)

    fun tearDown()
}
