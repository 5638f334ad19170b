package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertEntry
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.alertsmap.ChangeType
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.getAlert
import java.util.Date

// Missing from the first commit: written from its callers (AlertsService, AlertingState and the alerts).
/** Base of every alert: its status moves Inactive -> Notifying -> Acknowledged/SelfSuspended -> Inactive. */
abstract class Alert {
    abstract val identifier: AlertIdentifier
    abstract var currentStatus: AlertStatus
        internal set
    var uuid: String = ""
    var lifetimeAlertCount: Int = 0
    var changeType: ChangeType = ChangeType.NoChange
    internal open val projectionHelper: IProjectionHelper = SimpleProjectionHelper()
    /** Alerts whose activity makes this one inactive. */
    internal open val supersededBy: List<AlertIdentifier> = emptyList()
    open val alertType: AlertType = AlertType.Default

    internal abstract fun isActivationTriggered(
        internalState: InternalState, currentTime: Date, timestampDelegate: TimestampDelegate
    ): ActivationResult

    internal abstract fun isDeactivationTriggered(
        internalState: InternalState, currentTime: Date, timestampDelegate: TimestampDelegate
    ): Boolean

    internal open fun retrieveAlertAttributes(alertSettings: AlertSettings): AlertAttributes =
        alertSettings.getAlertAttributes(identifier)

    internal open fun isSelfSuspended(
        internalState: InternalState, currentTime: Date, status: AlertStatus,
        alertAttributes: AlertAttributes, timestampDelegate: TimestampDelegate
    ): Boolean = false

    /** A timed acknowledgement notifies again once its duration has passed. */
    internal open fun inAcknowledgedState(
        acknowledgedStatus: AlertStatus.Active.Acknowledged,
        internalState: InternalState,
        timestamp: Date,
        alertAcknowledgmentType: AlertAcknowledgementType,
        alertAttributes: AlertAttributes,
        timestampDelegate: TimestampDelegate
    ) {
        if (alertAcknowledgmentType is AlertAcknowledgementType.TimedAcknowledgement &&
            timestamp.time >= acknowledgedStatus.lastAcknowledgedTimestamp.time +
            alertAcknowledgmentType.acknowledgementDurationMinutes * 60_000L
        ) {
            currentStatus = AlertStatus.Active.Notifying(timestamp)
        }
    }

    internal open fun projectAlert(
        alertSettings: AlertSettings, timestamp: Date, timestampDelegate: TimestampDelegate, systemState: CgmSystemState
    ): List<AlertEntry> = projectionHelper.projectAlert(
        currentStatus, retrieveAlertAttributes(alertSettings), alertSettings.intervals.reAlertPadding,
        timestamp, timestampDelegate, systemState
    )

    open fun copy(
        uuid: String = this.uuid,
        lifetimeAlertCount: Int = this.lifetimeAlertCount,
        changeType: ChangeType = this.changeType,
        currentStatus: AlertStatus = this.currentStatus
    ): Alert = (getAlert(identifier, currentStatus, uuid, lifetimeAlertCount, changeType) ?: this)

    /** Moves [currentStatus] on from the current system state; a disabled alert stays inactive. */
    internal fun recalculateAlertingState(
        internalState: InternalState, currentTime: Date, alertSettings: AlertSettings, timestampDelegate: TimestampDelegate
    ) {
        val attributes = retrieveAlertAttributes(alertSettings)
        if (!attributes.isUserEnabled) {
            currentStatus = AlertStatus.Inactive.DefaultInactive
            return
        }
        when (val status = currentStatus) {
            is AlertStatus.Active -> if (isDeactivated(internalState, currentTime, timestampDelegate)) {
                currentStatus = AlertStatus.Inactive.DefaultInactive
            } else when (status) {
                is AlertStatus.Active.Acknowledged -> inAcknowledgedState(
                    status, internalState, currentTime, attributes.alertAcknowledgementType, attributes, timestampDelegate
                )
                is AlertStatus.Active.SelfSuspended ->
                    if (!isSelfSuspended(internalState, currentTime, status, attributes, timestampDelegate)) {
                        currentStatus = AlertStatus.Active.Notifying(currentTime)
                    }
                else -> if (isSelfSuspended(internalState, currentTime, status, attributes, timestampDelegate)) {
                    currentStatus = AlertStatus.Active.SelfSuspended(currentTime)
                }
            }
            else -> {
                val activation = isActivationTriggered(internalState, currentTime, timestampDelegate)
                if (activation is ActivationResult.Fulfilled) {
                    // "For more than": the condition must have held for the whole duration
                    val fmt = attributes.forMoreThanType
                    val heldLongEnough = fmt !is ForMoreThanType.ForMoreThan ||
                        currentTime.time >= activation.timestamp.time + fmt.fmtDurationSecs * 1000L
                    if (heldLongEnough) currentStatus = AlertStatus.Active.Notifying(activation.timestamp)
                }
            }
        }
    }

    private fun isDeactivated(internalState: InternalState, currentTime: Date, timestampDelegate: TimestampDelegate) =
        isDeactivationTriggered(internalState, currentTime, timestampDelegate) &&
            (this !is HysteresisAlert || isHysteresisDeactivationConditionMet(internalState.currentSystemState))
}
