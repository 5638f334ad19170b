/*
 * Decides when the high-glucose alert fires and when it may clear. retrieveAlertAttributes loads
 * the hysteresis threshold from settings into a lateinit field. Both evaluateImpl and
 * isHysteresisDeactivationConditionMet read that field, so it must run first or those reads throw.
 * Firing uses the nominal reading from the transmitter state and is stamped with the transmitter's
 * time, not currentTime. Clearing needs the reading to fall below a fixed share of the same
 * threshold, so the alert does not flip back and forth around one value.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ShowEgv
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxInSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.getAsAlgorithmState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.getSensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.nominalSensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.timestamp
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.toActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState

import java.util.Date

class HighGlucoseAlert @JvmOverloads constructor(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : PhysiologicalAlert(),
    HysteresisAlert {
    internal lateinit var hysteresisAttributes: HysteresisThresholdAttributes

    override val identifier: AlertIdentifier = AlertIdentifier.HighGlucose

    override var currentStatus: AlertStatus = currentStatus
        internal set

    override fun retrieveAlertAttributes(alertSettings: AlertSettings): HysteresisThresholdAttributes {
        // Overwrites any earlier threshold, so a changed setting is used from the next read of the
        // field onward.
        hysteresisAttributes = alertSettings.getAlertAttributes(AlertIdentifier.HighGlucose)
        return hysteresisAttributes
    }

    override fun evaluateImpl(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate,
    ): ActivationResult {
        // A missing transmitter state, a missing nominal reading, or any display kind other than
        // High or Value gives null, which the elvis turns into Negative. With a threshold of 250
        // mg/dL, a reading of 250 fulfils, while 249 passes false to toActivationResult.
        return internalState.currentSystemState.txState?.let { txState ->
            txState.nominalSensorReading?.let { nominal ->
                when (val showEgv = nominal.showEgv) {
                    is ShowEgv.High -> ActivationResult.Fulfilled(Date(txState.timestamp.epochTime))

                    is ShowEgv.Value -> (showEgv.mgdl >= hysteresisAttributes.mgdlThreshold).toActivationResult(
                        Date(txState.timestamp.epochTime)
                    )

                    else -> null
                }
            }
        } ?: ActivationResult.Negative
    }

    override fun isHysteresisDeactivationConditionMet(systemState: CgmSystemState): Boolean {
        // Any state that is not operational with a paired transmitter keeps the alert active.
        return if (systemState is CgmSystemState.Operational) {
            val txState = systemState.operationalState.txState
            if (txState is TxState.Paired) {
                val sessionState = txState.txSessionState
                if (sessionState is TxSessionState.InSession) {
                    val inSessionState = sessionState.inSessionState
                    if (inSessionState is TxInSessionState.Nominal) {
                        if (inSessionState.getAsAlgorithmState() ==
                            TxAlgorithmState.InSession(TxAlgorithmState.InSessionEnum.Nominal)
                        ) {
                            // A High display never clears the alert.
                            when (val showEgv = inSessionState.getSensorReading().egvInfo.showEgv) {
                                is ShowEgv.High -> return false
                                is ShowEgv.Value -> {
                                    // The reading must be strictly below 90% of the threshold:
                                    // with 250 mg/dL the bound is 225, so 224 clears and 225 does
                                    // not.
                                    return (showEgv.mgdl.valueInMgdl.toDouble() <
                                        hysteresisAttributes.mgdlThreshold.valueInMgdl.toDouble() *
                                        HYSTERESIS_DEACTIVATION_RATIO)
                                }

                                else -> {}
                            }
                        } else {
                            // A nominal session whose algorithm state is not nominal in-session
                            // keeps the alert.
                            return false
                        }
                    }
                }
                // Reached when paired but not in session, not nominal, or showing neither High nor
                // a value; all of these clear the alert.
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    companion object {
        // Share of the alert threshold the reading must drop below to deactivate
        private const val HYSTERESIS_DEACTIVATION_RATIO = 0.9
    }
}
