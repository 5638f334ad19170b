/*
 * Raises the urgent low soon alert from the transmitter's own prediction (urgentLowState), not
 * from a glucose value or threshold. There is no hysteresis: evaluateImpl is Fulfilled only while
 * the current nominal reading says Soon, and Negative for any other state.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UrgentLowState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.nominalSensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.timestamp
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toActivationResult
import java.util.Date

// Missing from the first commit: the predictive counterpart of UrgentLowGlucoseAlert (getAlert builds it).
/** Active while the nominal reading's urgent-low state is Soon (predicted to reach urgent low). */
internal class UrgentLowSoonGlucoseAlert(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : PhysiologicalAlert() {

    override var currentStatus: AlertStatus = currentStatus
        internal set

    override val identifier: AlertIdentifier = AlertIdentifier.UrgentLowSoonGlucose

    /**
     * The attributes are returned but not kept, since evaluateImpl reads no threshold.
     */
    override fun retrieveAlertAttributes(alertSettings: AlertSettings): ThresholdAttributes =
        alertSettings.getAlertAttributes(AlertIdentifier.UrgentLowSoonGlucose)

    override fun evaluateImpl(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        // With no transmitter state or no nominal reading, the alert cannot be Fulfilled.
        val txState = internalState.currentSystemState.txState ?: return ActivationResult.Negative
        val reading = txState.nominalSensorReading ?: return ActivationResult.Negative
        // Fulfilled carries the transmitter state's timestamp, not currentTime.
        return (reading.urgentLowState == UrgentLowState.Soon).toActivationResult(Date(txState.timestamp.epochTime))
    }
}
