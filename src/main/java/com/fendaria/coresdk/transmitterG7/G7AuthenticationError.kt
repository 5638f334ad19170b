/*
 * Models each authentication failure as a sealed case with an integer code, and maps codes and
 * product names back to values. Passing a code to fromG7AuthenticationErrorResult yields the
 * matching case. Only code 7 builds a new UnsupportedProduct carrying the product; the other codes
 * return shared singletons.
 */
package com.fendaria.coresdk.transmitterG7

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxProduct

/**
 * Only UnsupportedProduct sets productType; every other case leaves it null.
 */
sealed class G7AuthenticationError(
    val internalMapping: Int,
    val productType: TxProduct? = null
) {

    object DisplayTypeRestricted : G7AuthenticationError(1)

    object AppKeyFailure : G7AuthenticationError(2)

    object TransmitterCertificateRejected : G7AuthenticationError(3)

    object DisplayCertificateRejected : G7AuthenticationError(4)

    object ProofOfPossessionFailed : G7AuthenticationError(5)

    object TransmitterLostAppKey : G7AuthenticationError(6)

    data class UnsupportedProduct(
        val product: TxProduct
    ) : G7AuthenticationError(7, product)

    object ProofOfPossessionRejectedByTX : G7AuthenticationError(8)

    companion object {

        fun fromG7AuthenticationErrorResult(
            product: TxProduct = TxProduct.G7,
            internalMapping: Int
        ): G7AuthenticationError = when (internalMapping) {
            1 -> DisplayTypeRestricted
            2 -> AppKeyFailure
            3 -> TransmitterCertificateRejected
            4 -> DisplayCertificateRejected
            5 -> ProofOfPossessionFailed
            6 -> TransmitterLostAppKey
            7 -> UnsupportedProduct(product)
            8 -> ProofOfPossessionRejectedByTX
            else -> throw IllegalArgumentException("" + product.product)
        }

        // Unknown or missing names fall back to G7
        fun fromNameToProductType(product: String?): TxProduct {
            // Each branch compares the input against that product's product string, and the first
            // equal entry wins.
            return when (product) {
                TxProduct.G6.product -> TxProduct.G6
                TxProduct.G7.product -> TxProduct.G7
                TxProduct.Stelo.product -> TxProduct.Stelo
                TxProduct.D1G7.product -> TxProduct.D1G7
                else -> TxProduct.G7
            }
        }
    }
}
