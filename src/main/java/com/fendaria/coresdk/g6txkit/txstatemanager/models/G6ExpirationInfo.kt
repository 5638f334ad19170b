/*
 * Reports how much of a transmitter session is left and sorts that time into expiration buckets.
 * The remaining time is recomputed on every read by subtracting the injected time provider's
 * current time from the fixed session end time, and expirationStatus derives its bucket from that
 * value. The grace-period properties expose private fields that start as null.
 */
package com.fendaria.coresdk.g6txkit.txstatemanager.models

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ExpirationStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.IExpirationInfo
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.cgmfoundation.timeprovider.TimeInterval

/** Class that wraps the session end time and exposes the fields and computed properties we need for the expiration
 * handling support.
 */
internal class G6ExpirationInfo(override val sessionEndTime: CalculatedTime)
    : IExpirationInfo {

    override val gracePeriodStartTime: CalculatedTime? get() = gracePeriodStartValue

    override val gracePeriodRemaining: Long? get() = gracePeriodRemainingValue

    override val expirationStatus: ExpirationStatus?
        get() {
            // Zero or negative remaining time, meaning the end time has been reached or passed,
            // yields null rather than a bucket.
            if (sessionTimeRemaining > 0) {
                val intervals = TimeInterval
                // Buckets include their upper bound: a remaining time exactly equal to thirty
                // minutes falls in the thirty-minute bucket, a value just above it falls in the
                // two-hour bucket, and anything beyond twenty-four hours gives null.
                val stateValue =
                        if (sessionTimeRemaining <= intervals.thirtyMinutes) {
                            ExpirationStatus.ExpiresInThirtyMinutesOrLess
                        } else
                            if (sessionTimeRemaining > intervals.thirtyMinutes && sessionTimeRemaining <= intervals.twoHours) {
                                ExpirationStatus.ExpiresInTwoHoursOrLess
                            } else
                                if (sessionTimeRemaining > intervals.twoHours && sessionTimeRemaining <= intervals.sixHours) {
                                    ExpirationStatus.ExpiresInSixHoursOrLess
                                } else
                                    if (sessionTimeRemaining > intervals.sixHours
                                            && sessionTimeRemaining <= intervals.twentyFourHours) {
                                        ExpirationStatus.ExpiresInTwentyFourHoursOrLess
                                    } else {
                                        null
                                    }

                return stateValue
            }

            return null
        }

    /**
     * Recomputed on each access, so every comparison in the getter above reads the clock again;
     * the result is compared directly against TimeInterval values in epochTime's units.
     */
    override val sessionTimeRemaining: Long get() = sessionEndTime.epochTime - InjectedValues[ITimeProvider::class].currentTime.epochTime

    private var gracePeriodRemainingValue: Long? = null
    private var gracePeriodStartValue: CalculatedTime? = null
}
