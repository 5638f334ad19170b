/*
 * Supplies the activation marker for signal loss to the inherited transmitter-cadence projection.
 * The marker is the signal-loss timestamp, offered only while the system is operational, the
 * transmitter is paired and a session is running.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import java.util.Date

internal class SignalLossProjectionHelper : TxCadenceProjectionHelper() {

    override fun activationMarker(
        systemState: CgmSystemState,
        timestampDelegate: TimestampDelegate
    ): Date? {
        // Any other system state, or an unpaired transmitter, yields null without reading the
        // delegate.
        return (systemState as? CgmSystemState.Operational)?.let {
            (it.operationalState.txState as? TxState.Paired)?.let { paired ->
                if (paired.txSessionState is TxSessionState.InSession) {
                    // This can still be null when the delegate holds no signal-loss time.
                    timestampDelegate.signalLossTimestamp
                } else {
                    null
                }
            }
        }
    }
}
