/*
 * Pairs a required local system state with a nullable companion state, each under its Gson field
 * name.
 */
package com.fendaria.cgmfoundation.systemstate

import com.google.gson.annotations.SerializedName

data class CgmSystemStateContainer(
    @SerializedName("localSystemState")
    val localSystemState: CgmSystemState,
    @SerializedName("companionState")
    val companionState: CgmSystemState?
)
