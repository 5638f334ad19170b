/*
 * Read-only expiration contract: end time and remaining session time are never null, while
 * grace-period data and status may be.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

interface IExpirationInfo {

    val sessionEndTime: CalculatedTime
    val gracePeriodStartTime: CalculatedTime?
    val gracePeriodRemaining: Long?
    val sessionTimeRemaining: Long
    val expirationStatus: ExpirationStatus?
}
