/*
 * Raises an alert when a paired transmitter reports a rejected calibration command, and clears it
 * once the system is no longer operational, paired and in session. Each activation check first
 * compares the transmitter timestamp with the one stored at the previous check, and looks for a
 * rejected calibration only after that timestamp has moved on. The stored timestamp belongs to
 * each instance and is carried into copies. It is also written to a companion field that new
 * default instances start from.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.alertsmap.ChangeType
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.getCommandResults
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.timestamp
import com.fendaria.cgmfoundation.systemstate.txsessionstate.calibrateResult
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import java.util.Date

public class CalibrationNotUsedAlert : Alert {

    /**
     * Starts from the timestamp last written to the companion by any constructor, so a new default
     * alert does not treat an unchanged transmitter timestamp as new.
     */
    public constructor(currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) : this(
        currentStatus,
        "",
        0,
        ChangeType.NoChange,
        lastSeen
    )

    public constructor(
        currentStatus: AlertStatus,
        uuid: String,
        lifetimeAlertCount: Int,
        changeType: ChangeType,
        lastSeenTimestamp: Long?
    ) {
        this.currentStatus = currentStatus
        this.uuid = uuid
        this.lifetimeAlertCount = lifetimeAlertCount
        this.changeType = changeType
        this.lastSeenTimestamp = lastSeenTimestamp
        // Every construction, copies included, overwrites the shared value that the default
        // constructor reads.
        lastSeen = lastSeenTimestamp
    }

    override var currentStatus: AlertStatus
        internal set
    private var lastSeenTimestamp: Long?
    override val identifier: AlertIdentifier = AlertIdentifier.CalibrationNotUsed
    override val projectionHelper: IProjectionHelper = TxCadenceProjectionHelper()

    // Stores the latest transmitter timestamp; true when none was seen before
    // or when it has not changed since the previous check.
    private fun isInactiveOrOutOfSession(
        internalState: CgmSystemState
    ): Boolean {
        val prevSeenTimeStamp = lastSeenTimestamp
        lastSeenTimestamp = internalState.txState?.timestamp?.epochTime
        // Example: stored 1000 and current 1000 gives true; stored 1000 and current 1060 gives
        // false, which lets activation inspect command results; a stored value against a missing
        // current timestamp also gives false.
        return if (prevSeenTimeStamp != null) {
            return prevSeenTimeStamp == internalState.txState?.timestamp?.epochTime
        } else {
            true
        }
    }

    override fun inAcknowledgedState(
        acknowledgedStatus: AlertStatus.Active.Acknowledged,
        internalState: InternalState,
        timestamp: Date,
        alertAcknowledgmentType: AlertAcknowledgementType,
        alertAttributes: AlertAttributes,
        timestampDelegate: TimestampDelegate
    ) {
        // Acknowledging ends the alert at once rather than keeping an acknowledged status.
        currentStatus = AlertStatus.Inactive.DefaultInactive
    }

    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        val systemState = internalState.currentSystemState
        // Goes on only when a timestamp was stored before and differs from the current one.
        if (!(isInactiveOrOutOfSession(
                systemState
            ))
        ) {

            if (systemState is CgmSystemState.Operational) {
                val txState: TxState = systemState.operationalState.txState
                if (txState is TxState.Paired) {
                    val txSessionState = txState.txSessionState
                    val commandResults = txSessionState.getCommandResults() ?: emptyList()
                    val failedCommands =
                        commandResults.filter { !it.accepted }
                    val calibrateResult = failedCommands.calibrateResult
                    if (calibrateResult != null) {
                        // The alert time is the rejected calibration's process time, not the
                        // current time, e.g. an epochTime of 1050 gives Date(1050).
                        return ActivationResult.Fulfilled(
                            Date(
                                calibrateResult.processTime.epochTime
                            )
                        )
                    }
                }
            }
        }
        return ActivationResult.Negative
    }

    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean {
        // The result is ignored; the call only moves the stored timestamp forward, so the next
        // activation check compares against this one.
        isInactiveOrOutOfSession(internalState.currentSystemState)
        val systemState = internalState.currentSystemState

        // Deactivates when the system is not operational, the transmitter is not paired, or it is
        // paired but out of session; only a paired transmitter in any other session state keeps
        // the alert.
        when (systemState) {
            is CgmSystemState.Operational -> {
                val txState: TxState = systemState.operationalState.txState
                if (txState is TxState.Paired) {
                    val txSessionState = txState.txSessionState
                    if (txSessionState is TxSessionState.OutOfSession) {
                        return true
                    }
                } else {
                    return true
                }
            }
            else -> {
                return true
            }
        }
        return false
    }

    override fun copy(
        uuid: String,
        lifetimeAlertCount: Int,
        changeType: ChangeType,
        currentStatus: AlertStatus
    ): Alert {
        // The new instance keeps this one's stored timestamp, so the copy does not detect the same
        // timestamp change again.
        return CalibrationNotUsedAlert(
            currentStatus,
            uuid,
            lifetimeAlertCount,
            changeType,
            lastSeenTimestamp
        )
    }

    companion object {
        /**
         * Shared by all instances; written only by the primary constructor and read only by the
         * default constructor.
         */
        private var lastSeen: Long? = null
    }
}
