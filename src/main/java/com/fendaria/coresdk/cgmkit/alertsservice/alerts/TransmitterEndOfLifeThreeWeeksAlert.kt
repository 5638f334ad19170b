/*
 * Raises the three-weeks transmitter end-of-life alert while a paired transmitter in an
 * operational system has a remaining life inside a fixed range. That remaining life is computed
 * from the transmitter's activation time and the current time. A positive result is stamped with
 * the transmitter state's own timestamp, and deactivation is the negation of the same check. The
 * last-session and two-weeks end-of-life alerts are listed as superseding this one.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.timestamp
import com.fendaria.cgmfoundation.systemstate.txsessionstate.transmitterInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.transmitterLifeRemaining
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult.Negative
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean
import java.util.Date

class TransmitterEndOfLifeThreeWeeksAlert(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : Alert() {
    override var currentStatus: AlertStatus = currentStatus
        internal set
    override val identifier: AlertIdentifier = AlertIdentifier.TransmitterEndOfLifeThreeWeeks
    override val projectionHelper: IProjectionHelper = TxCadenceProjectionHelper()
    override val supersededBy: List<AlertIdentifier> =
        listOf(AlertIdentifier.TransmitterLastSession, AlertIdentifier.TransmitterEndOfLifeTwoWeeks)

    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate,
    ): ActivationResult {
        val currentSystemState = internalState.currentSystemState
        if (currentSystemState is CgmSystemState.Operational) {
            when (val currentTxState = currentSystemState.txState) {
                is TxState.Paired -> {
                    val activatedOnTime = currentTxState.txSessionState.transmitterInfo.activatedOnTime
                    // Without an activation time no remaining life can be computed, so the alert
                    // stays negative rather than guessing.
                    return if (activatedOnTime != null) {
                        // Remaining life is measured from activatedOnTime against currentTime, so
                        // it shrinks as time passes. The alert therefore enters the window and
                        // later leaves it through the lower bound.
                        val lifeRemaining = activatedOnTime.transmitterLifeRemaining(currentTime)
                        // fires only while the remaining transmitter life lies within this window
                        val shouldBeFired =
                            if (lifeRemaining in 1987201..2592000) {
                                true
                            } else {
                                false
                            }
                        // The activation date comes from the transmitter state's timestamp, not
                        // from currentTime, so it reflects when that state was recorded.
                        shouldBeFired.toActivationResult(Date(currentTxState.timestamp.epochTime))
                    } else Negative
                }
                else -> {
                    return Negative
                }
            }
        }
        return Negative
    }

    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate,
    ): Boolean {
        // Deactivates whenever the window check fails, including when the system is no longer
        // operational or the transmitter is no longer paired.
        return !this.isActivationTriggered(internalState, currentTime, timestampDelegate).toBoolean()
    }
}
