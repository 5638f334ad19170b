package com.fendaria.cgmfoundation.systemstate.txsessionstate

// Missing from the first commit: written from its callers (members they use only).
enum class DisplayType {
    Unknown, Phone;

    companion object {
        /** The display type for its index in the transmitter's connected-display list. */
        fun get(value: Int): DisplayType = values().getOrElse(value) { Unknown }
    }
}
