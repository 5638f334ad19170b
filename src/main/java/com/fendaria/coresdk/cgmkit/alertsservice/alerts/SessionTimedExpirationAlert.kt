/*
 * Decides whether a transmitter-expiration alert applies by comparing the paired transmitter's
 * session expiration status with the status given at construction. The activation and deactivation
 * checks share one private evaluation, so deactivation is always its exact negation, and neither
 * check uses currentTime or timestampDelegate. The status is read only from in-session or
 * signal-loss session state; any other state gives a negative result.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ExpirationStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.expirationInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.timestamp
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean
import java.util.Date

open class SessionTimedExpirationAlert(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive,
    override val identifier: AlertIdentifier,
    val expirationStatus: ExpirationStatus
) : Alert() {
    /**
     * The setter is internal, so code outside this module can read the status but cannot change
     * it.
     */
    override var currentStatus: AlertStatus = currentStatus
        internal set

    override val projectionHelper: IProjectionHelper = TxCadenceProjectionHelper()

    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        return activationFor(internalState)
    }

    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean {
        // When the system is not operational, the transmitter is unpaired, or no expiration status
        // exists, activation is Negative, so this returns true.
        return !activationFor(internalState).toBoolean()
    }

    // Active once the transmitter's expiration status has reached the configured one.
    private fun activationFor(internalState: InternalState): ActivationResult {
        val currentSystemState = internalState.currentSystemState
        if (currentSystemState is CgmSystemState.Operational) {
            val txState = currentSystemState.operationalState.txState
            if (txState is TxState.Paired) {
                val txSessionState = txState.txSessionState
                val txStateExpirationStatus = getTxStateExpirationStatus(txState)
                // A null status means the session carries no expiration info, so the code falls
                // through to Negative.
                if (txStateExpirationStatus != null) {
                    // This relies on the ordering of ExpirationStatus: a configured status at or
                    // before the transmitter's current one activates, and the activation date
                    // comes from the session state's epoch timestamp.
                    return (expirationStatus <= txStateExpirationStatus).toActivationResult(
                        Date(txSessionState.timestamp.epochTime)
                    )
                }
            }
        }
        return ActivationResult.Negative
    }

    /**
     * This returns null for a null or unpaired txState, for session states other than InSession
     * and SignalLoss, and when expirationInfo is absent.
     */
    fun getTxStateExpirationStatus(txState: TxState?): ExpirationStatus? {
        if (txState is TxState.Paired) {
            return when (val txSessionState = txState.txSessionState) {
                is TxSessionState.InSession -> txSessionState.inSessionState
                    .expirationInfo?.expirationStatus
                is TxSessionState.SignalLoss ->
                    txSessionState.model.expirationInfo?.expirationStatus
                else -> null
            }
        }
        return null
    }
}
