/*
 * Contract for alerts that judge from the system state whether they may clear.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState

interface HysteresisAlert {
    fun isHysteresisDeactivationConditionMet(systemState: CgmSystemState): Boolean
}
