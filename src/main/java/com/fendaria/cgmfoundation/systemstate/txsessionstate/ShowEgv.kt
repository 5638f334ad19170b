package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.google.gson.annotations.SerializedName

/** An abstraction for storing a raw mg/dL EGV value
 * as well as the contextual meaning
 * (value, high, low, no value) */
sealed class ShowEgv {
    data class Value(@SerializedName("mgdl") val mgdl: Mgdl) : ShowEgv()
    object Low : ShowEgv()
    object High : ShowEgv()
}
