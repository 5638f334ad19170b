package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertEntry
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean

import java.util.Date

/*
 * This is a common physiological alerts class based on the following system state conditions:
 *
 * If any of the following are true, then the alert is not activated:
 * • The active session state is Blocked
 * • The active session state is OutOfSession
 * • A signal loss timestamp exists that lies before the current time
 * • The active session state is BriefSensorIssue
 * • The active session state is TimeLoss
 */
sealed class PhysiologicalAlert : Alert() {
    // Default projection helper.
    internal override val projectionHelper: IProjectionHelper = PhysiologicalProjectionHelper()

    internal fun evaluate(internalState: InternalState, currentTime: Date, timestampDelegate: TimestampDelegate): ActivationResult {
        return if (inactivatedBySystemState(internalState, currentTime, timestampDelegate)) ActivationResult.Negative else evaluateImpl(
            internalState,
            currentTime,
            timestampDelegate
        )
    }

    abstract fun evaluateImpl(internalState: InternalState, currentTime: Date, timestampDelegate: TimestampDelegate): ActivationResult

    fun inactivatedBySystemState(internalState: InternalState, timestamp: Date, timestampDelegate: TimestampDelegate): Boolean {
        return internalState.isBlocked
                || internalState.isOutOfSession
                || isSignalLoss(timestampDelegate.signalLossTimestamp, timestamp)
                || internalState.isBriefSensorIssue
                || internalState.isTimeLoss
    }

    internal override fun projectAlert(
        alertSettings: AlertSettings,
        timestamp: Date,
        timestampDelegate: TimestampDelegate,
        systemState: CgmSystemState
    ): List<AlertEntry> {
        return projectionHelper.projectAlert(
            currentStatus,
            alertSettings.getAlertAttributes(identifier),
            alertSettings.intervals.reAlertPadding,
            timestamp,
            timestampDelegate,
            systemState
        )
    }

    internal override fun isActivationTriggered(internalState: InternalState, currentTime: Date, timestampDelegate: TimestampDelegate): ActivationResult {
        return evaluate(internalState, currentTime, timestampDelegate)
    }

    internal override fun isDeactivationTriggered(internalState: InternalState, currentTime: Date, timestampDelegate: TimestampDelegate): Boolean {
        return !evaluate(internalState, currentTime, timestampDelegate).toBoolean()
    }

    internal fun isSignalLoss(signalLossTimestamp: Date?, currentTime: Date): Boolean {
        return signalLossTimestamp?.before(currentTime) ?: false
    }

}
