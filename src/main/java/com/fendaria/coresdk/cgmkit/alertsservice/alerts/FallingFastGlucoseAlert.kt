/*
 * Decides whether the falling-fast glucose alert is active by reading rate threshold attributes
 * from the alert settings, then checking the transmitter's nominal sensor reading against an mg/dL
 * threshold and a trend-arrow limit. retrieveAlertAttributes must run before evaluateImpl, because
 * evaluation reads the attributes that it stores.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TrendArrow
import com.fendaria.cgmfoundation.systemstate.txsessionstate.nominalSensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.timestamp
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toActivationResult

import java.util.Date

/**
 * By default the alert starts inactive and is suspendable, with UrgentLowGlucose listed as a
 * SuspendingAlert that carries the value 30.
 */
internal class FallingFastGlucoseAlert(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive,
    alertType: AlertType.Suspendable = AlertType.Suspendable(
        listOf(SuspendingAlert(AlertIdentifier.UrgentLowGlucose, 30))
    )
) : PhysiologicalAlert() {
    // Set by retrieveAlertAttributes before the alert is evaluated.
    private lateinit var rateThresholdAttributes: RateThresholdAttributes

    override var currentStatus: AlertStatus = currentStatus
        internal set

    override val alertType = alertType
    override val identifier: AlertIdentifier = AlertIdentifier.FallingFastGlucose

    /**
     * Stores the attributes as well as returning them; if evaluateImpl runs first, reading the
     * lateinit field throws UninitializedPropertyAccessException.
     */
    override fun retrieveAlertAttributes(alertSettings: AlertSettings): RateThresholdAttributes {
        rateThresholdAttributes = alertSettings.getAlertAttributes(AlertIdentifier.FallingFastGlucose)
        return rateThresholdAttributes
    }

    override fun evaluateImpl(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        val alertStatus = this.currentStatus is AlertStatus.Active.Acknowledged
        // An acknowledged alert only fires again at the FortyFiveDown threshold.
        val currentTrend: TrendArrow = if (alertStatus) {
            TrendArrow.FortyFiveDown
        } else {
            rateThresholdAttributes.trendThreshold
        }

        // A missing transmitter state or nominal reading yields Negative without checking any
        // threshold.
        val txState = internalState.currentSystemState.txState ?: return ActivationResult.Negative
        val nominalSensorReading = txState.nominalSensorReading ?: return ActivationResult.Negative
        // All three conditions must hold, and the glucose test is strict: with a threshold of 70
        // mg/dL a reading of 70 is negative and 69 passes. The activation date comes from the
        // transmitter timestamp, not currentTime.
        return (nominalSensorReading.egvInfo.rawEgvValue.valueInMgdl < rateThresholdAttributes.mgdlThreshold.valueInMgdl &&
            nominalSensorReading.trendArrow != TrendArrow.None &&
            nominalSensorReading.trendArrow <= currentTrend).toActivationResult(
            Date(
                txState.timestamp.epochTime
            )
        )
    }
}
