/*
 * Decides whether the rising-fast glucose alert should be active, based on the latest sensor
 * reading. retrieveAlertAttributes loads the rate settings into rateThresholdAttributes, and it
 * must run before evaluateImpl because that field is lateinit. evaluateImpl picks a trend
 * threshold and returns Negative when there is no transmitter state or reading. Otherwise it tests
 * the glucose value and the trend arrow.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.BaseSensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TrendArrow
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.nominalSensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.timestamp
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toActivationResult

import java.util.Date

class RisingFastGlucoseAlert(currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) : PhysiologicalAlert() {
    override var currentStatus: AlertStatus = currentStatus
        internal set
    override val identifier = AlertIdentifier.RisingFastGlucose
    /**
     * Reading this before retrieveAlertAttributes has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rateThresholdAttributes: RateThresholdAttributes

    override fun retrieveAlertAttributes(alertSettings: AlertSettings): RateThresholdAttributes {
        rateThresholdAttributes = alertSettings.getAlertAttributes(AlertIdentifier.RisingFastGlucose)
        return rateThresholdAttributes
    }

    override fun evaluateImpl(internalState: InternalState, currentTime: Date, timestampDelegate: TimestampDelegate): ActivationResult {
        val rate: TrendArrow
        // An acknowledged alert only needs a 45-degree rise to stay active
        if (currentStatus is AlertStatus.Active.Acknowledged) {
            rate = TrendArrow.FortyFiveUp
        } else {
            // A non-acknowledged alert, active or not, needs the trend threshold from the user's
            // settings.
            rate = rateThresholdAttributes.trendThreshold
        }

        // A missing transmitter state or nominal reading counts as a negative result rather than
        // an error.
        val txState: TxState = internalState.currentSystemState.txState ?: return ActivationResult.Negative
        val sensorReading: BaseSensorReading = txState.nominalSensorReading ?: return ActivationResult.Negative

        // All three must hold: the raw value is strictly above mgdlThreshold, the arrow is not
        // None, and the arrow ranks at least rate by TrendArrow's ordering. The result is stamped
        // with the transmitter's time, not currentTime.
        return (sensorReading.egvInfo.rawEgvValue > rateThresholdAttributes.mgdlThreshold &&
                sensorReading.trendArrow != TrendArrow.None &&
                sensorReading.trendArrow >= rate).toActivationResult(Date(txState.timestamp.epochTime))
    }
}
