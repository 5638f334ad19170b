/*
 * Decides whether the sensor-expired alert should be active by inspecting the CGM system state
 * held in InternalState. Activation and deactivation both run the same private evaluation, with
 * deactivation being its negation, so the alert clears exactly when activation would not fire.
 * That evaluation reads alertSettings, which only retrieveAlertAttributes assigns, so attributes
 * must be retrieved before a trigger check that reaches a paired operational state, or the
 * lateinit access throws. While any alert in supersededBy applies, this one gives way to it.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ExpirationStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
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

internal class SensorExpiredAlert(

    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive

) : Alert() {

    /**
     * Assigned only in retrieveAlertAttributes; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var alertSettings: AlertSettings

    override val identifier: AlertIdentifier = AlertIdentifier.SensorExpired

    override val projectionHelper: IProjectionHelper = TxCadenceProjectionHelper()

    /**
     * The getter builds a new list on every access; these grace-period and transmitter-expired
     * alerts take precedence over this one.
     */
    override val supersededBy: List<AlertIdentifier>
        get() = listOf(
            AlertIdentifier.GracePeriod2HourExpiration,
            AlertIdentifier.GracePeriod30MinuteExpiration,
            AlertIdentifier.GracePeriodExpired,
            AlertIdentifier.TransmitterExpired
        )

    override var currentStatus: AlertStatus = currentStatus
        internal set

    override fun isActivationTriggered(

        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate

    ): ActivationResult {

        // The activation date comes from the transmitter session timestamp inside the evaluation,
        // not from currentTime.
        return evaluateActivation(internalState)
    }

    override fun isDeactivationTriggered(

        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate

    ): Boolean {

        // Any non-positive evaluation deactivates, including a non-operational system or an
        // unpaired transmitter.
        return !evaluateActivation(internalState).toBoolean()
    }

    override fun retrieveAlertAttributes(alertSettings: AlertSettings): AlertAttributes {

        // Cached here because evaluateActivation later needs isSensorExpiredCalculated from these
        // settings.
        this.alertSettings = alertSettings

        return alertSettings.getAlertAttributes(AlertIdentifier.SensorExpired)
    }

    // When expiry is calculated, the alert is active during the grace period; otherwise the
    // transmitter's out-of-session algorithm state decides.
    private fun evaluateActivation(state: InternalState): ActivationResult {

        val currentSystemState = state.currentSystemState

        return if (currentSystemState is CgmSystemState.Operational) {

            val txState = currentSystemState.txState

            if (txState is TxState.Paired) {

                val txSessionState = txState.txSessionState

                if (alertSettings.isSensorExpiredCalculated()) {

                    // Only InSession and SignalLoss expose expiration info; every other session
                    // state falls through to null and a negative result.
                    val expirationInfo = if (txSessionState is TxSessionState.InSession) {

                        txSessionState.inSessionState.expirationInfo

                    } else if (txSessionState is TxSessionState.SignalLoss) {

                        txSessionState.model.expirationInfo

                    } else {

                        null
                    }

                    if (expirationInfo != null) {

                        // Other expiration statuses give false, so the alert is off both before
                        // and after the grace period.
                        val isInGracePeriod = expirationInfo.expirationStatus == ExpirationStatus.InGracePeriod

                        // The activation result is dated with the session's own timestamp
                        // converted from epoch time.
                        isInGracePeriod.toActivationResult(Date(txSessionState.timestamp.epochTime))

                    } else {

                        ActivationResult.Negative
                    }

                } else if (txSessionState is TxSessionState.OutOfSession) {

                    // Only the SensorExpired out-of-session algorithm state counts; other
                    // out-of-session reasons give false.
                    val isOutOfSession = txSessionState.model.outOfSessionAlgorithmState is TxAlgorithmState.OutOfSession.SensorExpired

                    isOutOfSession.toActivationResult(Date(txSessionState.timestamp.epochTime))

                } else {

                    ActivationResult.Negative
                }

            } else {

                // An unpaired transmitter can never raise this alert.
                ActivationResult.Negative
            }

        } else {

            ActivationResult.Negative
        }
    }
}
