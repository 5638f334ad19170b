package com.fendaria.cgmfoundation.systemstate

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.google.gson.annotations.SerializedName

// Missing from the first commit: written from its callers (members they use only).
data class OperationalState(
    @SerializedName("txState") val txState: TxState,
    @SerializedName("warnings") val warnings: List<CgmSystemWarningModel>? = null
)
