/*
 * Bundles the local CgmSystemState, an optional companion state and alerts keyed by
 * AlertIdentifier into one value for Gson.
 */
package com.fendaria.cgmfoundation.systemstate

import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertModel
import com.google.gson.annotations.SerializedName

data class CompositeStateEnvelope(
    @SerializedName("localSystemState")
    val localSystemState: CgmSystemState,

    @SerializedName("companionState")
    val companionState: CgmSystemState?,

    @SerializedName("alertsMap")
    val alertsMap: Map<AlertIdentifier, AlertModel>

)
