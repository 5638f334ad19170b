package com.fendaria.cgmfoundation.systemstate.txsessionstate

enum class TxProduct(val product: String) {
    G6("G6"), G7("G7"), Stelo("Stelo"), D1G7("D1G7");

    companion object {
        fun fromIdentifier(identifier: String): TxProduct? = values().firstOrNull { it.product == identifier }
    }
}

/**
 * The generic advertising prefix for the transmitter products
 */
val TxProduct.advertisingPrefix: String
    get() = when (this) {
        TxProduct.G6 -> ""
        TxProduct.G7 -> ""
        TxProduct.Stelo -> ""
        TxProduct.D1G7 -> ""
    }

/**
 * Whether a connection to the transmitter may be made.
 *
 * @return false for a G6 transmitter, true for every other product
 */
val TxProduct.canConnect: Boolean
    get() = when (this) {
        TxProduct.G6 -> false
        else -> true
    }

val TxProduct.description: String
    get() = product
