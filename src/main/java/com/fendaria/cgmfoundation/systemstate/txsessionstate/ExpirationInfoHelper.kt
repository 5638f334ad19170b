/*
 * Holds session expiration data in mutable properties, so code can build it field by field or copy
 * an existing IExpirationInfo and then adjust single values. Only the end time and remaining
 * session time must be supplied; grace-period data and status may stay null.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

/**
 * Mutable [IExpirationInfo] that copies every field of another instance
 * or takes them one by one.
 */
class ExpirationInfoHelper : IExpirationInfo {
    override var sessionEndTime: CalculatedTime
    override var gracePeriodStartTime: CalculatedTime?
    override var gracePeriodRemaining: Long?
    override var sessionTimeRemaining: Long
    override var expirationStatus: ExpirationStatus?

    constructor(expirationInfo: IExpirationInfo) {
        // All five values are copied as they are, nulls included, so the copy starts with the same
        // grace-period and status state as the source.
        sessionEndTime = expirationInfo.sessionEndTime
        gracePeriodStartTime = expirationInfo.gracePeriodStartTime
        gracePeriodRemaining = expirationInfo.gracePeriodRemaining
        sessionTimeRemaining = expirationInfo.sessionTimeRemaining
        expirationStatus = expirationInfo.expirationStatus
    }

    /**
     * Because sessionTimeRemaining follows defaulted parameters, callers who skip the grace-period
     * values must pass it by name.
     */
    constructor(
        sessionEndTime: CalculatedTime,
        gracePeriodStartTime: CalculatedTime? = null,
        gracePeriodRemaining: Long? = null,
        sessionTimeRemaining: Long,
        expirationStatus: ExpirationStatus? = null
    ) {
        this.sessionEndTime = sessionEndTime
        this.gracePeriodStartTime = gracePeriodStartTime
        this.gracePeriodRemaining = gracePeriodRemaining
        this.sessionTimeRemaining = sessionTimeRemaining
        this.expirationStatus = expirationStatus
    }
}
