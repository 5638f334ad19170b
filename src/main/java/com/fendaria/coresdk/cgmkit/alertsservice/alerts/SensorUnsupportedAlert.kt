/*
 * Raises the sensor-unsupported alert while an operational system is pairing a transmitter whose
 * pairing errors include an unsupported product. The activation is dated from the pairing start
 * time. Deactivation negates that same activation check, so the alert clears once the system
 * leaves pairing or the error is gone.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxError
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean
import java.util.Date

internal class SensorUnsupportedAlert(override var currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) : Alert() {

    override val identifier: AlertIdentifier = AlertIdentifier.SensorUnsupported
    override val projectionHelper: IProjectionHelper = TxCadenceProjectionHelper()

    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        return with(internalState.currentSystemState) {
            // A null errors list yields null, which fails the == true comparison, so missing
            // errors are treated the same as an empty list.
            if (this is CgmSystemState.Operational && this.txState is TxState.Pairing && (this.txState as TxState.Pairing).txPairingModel.errors?.filterIsInstance(
                    TxError.UnsupportedProduct::class.java
                )?.isNotEmpty() == true
            ) {
                // The activation timestamp is the pairing start epoch time rather than
                // currentTime.
                ActivationResult.Fulfilled(Date((this.txState as TxState.Pairing).txPairingModel.pairingStartTime.epochTime))
            } else {
                ActivationResult.Negative
            }
        }
    }

    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean {
        return !isActivationTriggered(internalState, currentTime,timestampDelegate).toBoolean()
    }
}
