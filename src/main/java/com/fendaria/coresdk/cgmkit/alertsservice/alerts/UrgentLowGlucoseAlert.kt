/*
 * Decides whether the urgent-low glucose alert is active from the transmitter's nominal sensor
 * reading, and whether it is suspended from its acknowledgement settings. evaluateImpl reads the
 * tx state held in the internal state. isSelfSuspended first checks system-state inactivation,
 * then the alert's acknowledgement type, using a minute-based expiry helper for timed cases.
 * retrieveAlertAttributes must run before thresholdAttributes is read, because that property is
 * set only there.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UrgentLowState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.nominalSensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.timestamp
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toActivationResult

import java.util.Date

internal class UrgentLowGlucoseAlert(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : PhysiologicalAlert() {

    /**
     * Starts as whatever the constructor received, DefaultInactive by default; only code in this
     * module can reassign it.
     */
    override var currentStatus: AlertStatus = currentStatus
        internal set

    override val identifier: AlertIdentifier = AlertIdentifier.UrgentLowGlucose

    /**
     * Being lateinit, reading this before retrieveAlertAttributes has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var thresholdAttributes: ThresholdAttributes

    override fun retrieveAlertAttributes(alertSettings: AlertSettings): ThresholdAttributes {
        // Stores the looked-up attributes on the instance as a side effect before returning them.
        thresholdAttributes = alertSettings.getAlertAttributes(AlertIdentifier.UrgentLowGlucose)
        return thresholdAttributes
    }

    override fun evaluateImpl(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        val txState = internalState.currentSystemState.txState
        // The result is dated by the tx state's own timestamp, not by currentTime. A missing tx
        // state or nominal reading yields Negative, and any urgentLowState other than Active
        // yields a non-active result.
        txState?.nominalSensorReading?.let { nominalSensorReading ->
            return (nominalSensorReading.urgentLowState == UrgentLowState.Active)
                .toActivationResult(Date(txState.timestamp.epochTime))
        } ?: return ActivationResult.Negative
    }

    /**
     * The empty suspendedBy list names no alert that suspends this one.
     */
    override val alertType: AlertType
        get() = AlertType.Suspendable(suspendedBy = listOf())

    override val supersededBy: List<AlertIdentifier>
        get() = listOf(
            AlertIdentifier.HighGlucose,
            AlertIdentifier.BriefSensorIssue
        )

    /** Suspended while an acknowledgement or self-suspension is still in effect, unless the system state inactivates the alert. */
    override fun isSelfSuspended(
        internalState: InternalState,
        currentTime: Date,
        status: AlertStatus,
        alertAttributes: AlertAttributes,
        timestampDelegate: TimestampDelegate
    ): Boolean {
        // When the system state inactivates the alert, no acknowledgement or self-suspension can
        // keep it suspended.
        if (inactivatedBySystemState(
                internalState = internalState,
                timestamp = currentTime,
                timestampDelegate = timestampDelegate
            )
        ) return false
        // Timed acknowledgements count from lastAcknowledgedTimestamp when Acknowledged, and from
        // startTimestamp when SelfSuspended. For example, with 30 minutes and a start at t, the
        // alert stays suspended while currentTime is below t + 1,800,000 ms, and not at exactly
        // that instant. Permanent acknowledgement suspends with no time limit, and every other
        // status is not suspended.
        val suspended = when (status) {
            is AlertStatus.Active.Acknowledged ->
                when (val acknowledgementType = alertAttributes.alertAcknowledgementType) {
                    is AlertAcknowledgementType.TimedAcknowledgement ->
                        isSuspensionStillActive(
                            lastSuspendedTimestamp = status.lastAcknowledgedTimestamp,
                            currentTime = currentTime,
                            timedSuspensionMinutes = acknowledgementType.acknowledgementDurationMinutes
                        )

                    is AlertAcknowledgementType.PermanentAcknowledgement -> true
                }

            is AlertStatus.Active.SelfSuspended ->
                when (val acknowledgementType = alertAttributes.alertAcknowledgementType) {
                    is AlertAcknowledgementType.TimedAcknowledgement ->
                        isSuspensionStillActive(
                            lastSuspendedTimestamp = status.startTimestamp,
                            currentTime = currentTime,
                            timedSuspensionMinutes = acknowledgementType.acknowledgementDurationMinutes
                        )

                    is AlertAcknowledgementType.PermanentAcknowledgement -> true
                }
            else -> false
        }

        return suspended
    }
}

/** A timed suspension lasts its minutes from when it began. */
private fun isSuspensionStillActive(lastSuspendedTimestamp: Date, currentTime: Date, timedSuspensionMinutes: Int): Boolean =
    currentTime.time < lastSuspendedTimestamp.time + timedSuspensionMinutes * 60_000L
