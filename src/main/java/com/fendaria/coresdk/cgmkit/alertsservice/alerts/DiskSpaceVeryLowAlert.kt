/*
 * Raises the very-low disk space alert when the system state is operational and its warning list
 * holds a DiskSpace warning at level VeryLow, dating the activation from that warning's timestamp.
 * Activation and deactivation share one private check. Deactivation is the negated boolean form of
 * the same result.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.CgmSystemWarning
import com.fendaria.cgmfoundation.systemstate.DiskSpaceWarning
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean
import java.util.Date

internal class DiskSpaceVeryLowAlert(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive,
) : Alert() {
    /**
     * The setter is internal, so only code in the same module can change the status.
     */
    override var currentStatus: AlertStatus = currentStatus
        internal set

    override val identifier: AlertIdentifier = AlertIdentifier.DiskSpaceVeryLow

    /**
     * Only the critical disk space alert is named as superseding this one.
     */
    override val supersededBy: List<AlertIdentifier> =
        listOf(
            AlertIdentifier.DiskSpaceCritical,
        )

    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate,
    ): ActivationResult = evaluate(internalState = internalState)

    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate,
    ): Boolean = evaluate(internalState = internalState).toBoolean().not()

    private fun evaluate(internalState: InternalState): ActivationResult {
        val warningModel =
            when (val state = internalState.currentSystemState) {
                is CgmSystemState.Operational -> {
                    // A null warning list, a list with no VeryLow disk warning, or any
                    // non-operational state leads to Negative. If several VeryLow warnings are
                    // present, the first one supplies the timestamp.
                    state.operationalState.warnings?.firstOrNull {
                        val warning = it.warning
                        warning is CgmSystemWarning.DiskSpace &&
                            warning.diskSpaceWarning == DiskSpaceWarning.VeryLow
                    }
                }
                else -> null
            }
        // Date(long) reads epochTime as milliseconds since the epoch. For example, an epochTime of
        // 60000 yields one minute past the epoch.
        return when (warningModel) {
            null -> ActivationResult.Negative
            else -> ActivationResult.Fulfilled(Date((warningModel).timestamp.epochTime))
        }
    }
}
