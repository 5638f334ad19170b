/*
 * Decides from the transmitter's nominal reading whether the low glucose alert is active, and when
 * an active one may clear. retrieveAlertAttributes stores the threshold attributes that both
 * evaluateImpl and isHysteresisDeactivationConditionMet read, so it must run before either of
 * them. Activation uses the threshold itself, while deactivation needs the reading to rise ten
 * percent above it. Between the two, the alert keeps its state, so readings just above the
 * threshold do not make it flap.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ShowEgv
import com.fendaria.cgmfoundation.systemstate.txsessionstate.nominalSensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.timestamp
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toActivationResult
import java.util.Date

// Missing from the first commit: the low counterpart of HighGlucoseAlert (getAlert builds it).
/** Active while the nominal reading is Low or at/below the threshold; clears once it rises past the hysteresis band. */
class LowGlucoseAlert @JvmOverloads constructor(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : PhysiologicalAlert(),
    HysteresisAlert {
    /**
     * This is lateinit, so reading it before retrieveAlertAttributes has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var hysteresisAttributes: HysteresisThresholdAttributes

    override val identifier: AlertIdentifier = AlertIdentifier.LowGlucose

    override var currentStatus: AlertStatus = currentStatus
        internal set

    override fun retrieveAlertAttributes(alertSettings: AlertSettings): HysteresisThresholdAttributes {
        hysteresisAttributes = alertSettings.getAlertAttributes(AlertIdentifier.LowGlucose)
        return hysteresisAttributes
    }

    override fun evaluateImpl(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate,
    ): ActivationResult {
        // Any missing transmitter state, missing nominal reading, or showEgv other than Low or
        // Value falls through to Negative. With a threshold of 70, a reading of 70 is Fulfilled
        // because the test is <=, and 71 is Negative. Fulfilled carries the transmitter state's
        // timestamp, not currentTime.
        return internalState.currentSystemState.txState?.let { txState ->
            txState.nominalSensorReading?.let { nominal ->
                when (val showEgv = nominal.showEgv) {
                    is ShowEgv.Low -> ActivationResult.Fulfilled(Date(txState.timestamp.epochTime))
                    is ShowEgv.Value -> (showEgv.mgdl <= hysteresisAttributes.mgdlThreshold).toActivationResult(
                        Date(txState.timestamp.epochTime)
                    )
                    else -> null
                }
            }
        } ?: ActivationResult.Negative
    }

    override fun isHysteresisDeactivationConditionMet(systemState: CgmSystemState): Boolean {
        // True means the alert may clear. A missing reading or an unknown showEgv allows that,
        // while Low never does.
        val nominal = systemState.txState?.nominalSensorReading ?: return true
        return when (val showEgv = nominal.showEgv) {
            is ShowEgv.Low -> false
            is ShowEgv.Value -> showEgv.mgdl.valueInMgdl.toDouble() >
                // With a threshold of 70 the limit is about 77. A reading of 77 keeps the alert
                // active and 78 clears it.
                hysteresisAttributes.mgdlThreshold.valueInMgdl.toDouble() * HYSTERESIS_DEACTIVATION_RATIO
            else -> true
        }
    }

    companion object {
        // Share of the alert threshold the reading must rise above to deactivate
        private const val HYSTERESIS_DEACTIVATION_RATIO = 1.1
    }
}
