package com.fendaria.cgmfoundation.systemstate

import com.google.gson.annotations.SerializedName

// Missing from the first commit: written from its callers (members they use only).
data class BlockedState(@SerializedName("reasons") val reasons: List<BlockingReasonModel>)
