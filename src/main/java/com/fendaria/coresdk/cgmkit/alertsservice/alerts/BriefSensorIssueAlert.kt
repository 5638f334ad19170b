/*
 * Alert that activates while a paired transmitter in an operational system reports an in-session
 * state of Invalid. The result is stamped with the session state's timestamp. Both trigger methods
 * share one private evaluation, and deactivation is its negation. Projections go through a
 * TxCadenceProjectionHelper that each alert instance creates once.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxInSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.timestamp
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean
import java.util.Date

class BriefSensorIssueAlert(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : Alert() {
    override var currentStatus: AlertStatus = currentStatus
        internal set

    /**
     * Built once per alert instance, so every read of projectionHelper returns this same object.
     */
    private val helper: IProjectionHelper = TxCadenceProjectionHelper()

    override val identifier: AlertIdentifier
        get() = AlertIdentifier.BriefSensorIssue

    override val projectionHelper: IProjectionHelper
        get() = helper

    override
    fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        return activationFor(internalState)
    }

    override
    fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean {
        // The result is the negation of the activation check, so both triggers always agree on the
        // same internal state.
        return !activationFor(internalState).toBoolean()
    }

    // Active while a paired transmitter's session reports an invalid in-session state.
    private fun activationFor(
        internalState: InternalState
    ): ActivationResult {
        // Any system state other than Operational, or any transmitter state other than Paired,
        // yields Negative.
        return when(val systemState = internalState.currentSystemState) {
            is CgmSystemState.Operational -> when(val txState = systemState.operationalState.txState) {
                is TxState.Paired -> {
                    val txSessionState = txState.txSessionState
                    // Both conditions must hold: a session that is not InSession, or one that is
                    // InSession with any state other than Invalid, counts as not activated.
                    val isActivated = txSessionState is TxSessionState.InSession &&
                        txSessionState.inSessionState is TxInSessionState.Invalid

                    // The session timestamp's epochTime is read as milliseconds by Date and passed
                    // whether or not isActivated holds. This return leaves activationFor directly
                    // from inside the nested when.
                    return isActivated.toActivationResult(
                        Date(txSessionState.timestamp.epochTime)
                    )
                }

                else -> ActivationResult.Negative
            }

            else -> ActivationResult.Negative
        }
    }
}
