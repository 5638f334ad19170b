/*
 * Decides when the warm-up-complete alert turns on or off, based on transmitter session state.
 * Both the activation and the deactivation check call one private evaluation, so deactivation is
 * simply the negation of activation. While the alert is in its default inactive status, it fires
 * only on a transition: the previous transmitter state was warming up or had lost signal during
 * warm-up, and the current operational transmitter is nominal with a session. In any other status
 * it stays fulfilled while the current transmitter is nominal with a session.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.timestamp
import com.fendaria.cgmfoundation.systemstate.txsessionstate.getTxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.isInWarmUp
import com.fendaria.cgmfoundation.systemstate.txsessionstate.isNominal
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean
import java.util.Date

internal class WarmUpCompleteAlert(currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) : Alert() {
    
    /**
     * The setter is internal, and the stored status decides which branch activationResult takes,
     * so changing it switches between transition-based and steady-state evaluation.
     */
    override var currentStatus: AlertStatus = currentStatus
        internal set
    
    override val identifier: AlertIdentifier = AlertIdentifier.WarmUpComplete
    override val projectionHelper: IProjectionHelper = TxCadenceProjectionHelper()
    
    override fun retrieveAlertAttributes(alertSettings: AlertSettings): AlertAttributes =
        alertSettings.getAlertAttributes(identifier)
    
    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult = activationResult(internalState)
    
    /**
     * Any Negative result from the shared evaluation counts as deactivation, for example when the
     * system is not operational or the transmitter is no longer nominal.
     */
    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean = !activationResult(internalState).toBoolean()
    
    private fun activationResult(internalState: InternalState): ActivationResult {
        val currentSystemState = internalState.currentSystemState
        val previousTxState = internalState.previousTxState
        
        // These start as zero and false so that the default-inactive branch returns Fulfilled only
        // after the nested checks have actually set a real timestamp.
        var txTime = 0L
        var wasTriggeredByTxSourceSwitch = false
        
        when (currentStatus) {
            is AlertStatus.Inactive.DefaultInactive -> {
                // A null previous state means no warm-up-to-nominal transition can be seen, so the
                // result falls through to Negative.
                if (
                    previousTxState != null &&
                    (previousTxState.isInWarmUp() || isSignalLossInWarmUp(previousTxState))
                ) {
                    if (currentSystemState is CgmSystemState.Operational) {
                        val transmitterSource = currentSystemState.operationalState.txState
                        val txSessionState = transmitterSource.getTxSessionState()
                        if (txSessionState != null && transmitterSource.isNominal()) {
                            // The session state is wrapped in Paired to read its timestamp, and
                            // that epoch time becomes the Fulfilled date rather than currentTime.
                            txTime =
                                TxState.Paired(txSessionState).timestamp
                                    .epochTime
                            wasTriggeredByTxSourceSwitch = true
                        }
                    }
                    
                    if (wasTriggeredByTxSourceSwitch) {
                        return ActivationResult.Fulfilled(Date(txTime))
                    }
                }
            }
            else -> {
                // Outside the default inactive status, the previous state is ignored and only the
                // current nominal session matters.
                if (currentSystemState is CgmSystemState.Operational) {
                    val transmitterSource = currentSystemState.operationalState.txState
                    val txSessionState = transmitterSource.getTxSessionState()
                    if (txSessionState != null && transmitterSource.isNominal()) {
                        txTime = TxState.Paired(txSessionState).timestamp.epochTime
                        return ActivationResult.Fulfilled(Date(txTime))
                    }
                }
            }
        }
        
        // Reached when the system is not operational, the session is missing, the transmitter is
        // not nominal, or no warm-up transition was seen.
        return ActivationResult.Negative
    }
    
    // True when the session has lost signal while the algorithm was still warming up.
    private fun isSignalLossInWarmUp(txState: TxState): Boolean {
        val txSessionState = txState.getTxSessionState()
        // Both conditions must hold, so a signal loss after warm-up has finished does not count.
        return txSessionState is TxSessionState.SignalLoss &&
            txSessionState.model.inSessionAlgorithmState.inSession == TxAlgorithmState.InSessionEnum.Warmup
    }
}
