/*
 * Holds a system state as a sealed choice between an operational and a blocked variant, each
 * wrapping its detail value.
 */
package com.fendaria.cgmfoundation.systemstate

import com.google.gson.annotations.SerializedName

sealed class CgmSystemState {
    data class Operational(@SerializedName("operationalState") val operationalState: OperationalState) : CgmSystemState()

    data class Blocked(@SerializedName("blockedState") val blockedState: BlockedState) : CgmSystemState()
}
