package com.fendaria.cgmfoundation.systemstate

import kotlinx.serialization.Serializable

// Missing from the first commit: written from its callers (members they use only).
@Serializable
sealed class BlockingReason {
    @Serializable
    object DiskSpaceCritical : BlockingReason()

    @Serializable
    data class RecoverableError(val message: String) : BlockingReason()

    @Serializable
    data class UnrecoverableError(val message: String) : BlockingReason()
}
