/*
 * Derives the conditions alert evaluation asks about from the current system state container, and
 * exposes only the transmitter state of the previous one. Each property is recomputed from the
 * containers on every read, so nothing is cached and results follow the container passed in. Only
 * a Paired transmitter yields a session state, and only an Operational system yields warnings.
 * Otherwise the session flags are false, isTimeLoss is false and BLE checks are Negative. The
 * extensions at the end convert between ActivationResult and Boolean.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.models

import com.fendaria.cgmfoundation.systemstate.BleUnavailableReason
import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.CgmSystemStateContainer
import com.fendaria.cgmfoundation.systemstate.CgmSystemWarning
import com.fendaria.cgmfoundation.systemstate.CgmSystemWarningModel
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxInSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import java.util.Date

/**
 * The system state an alert is evaluated against: the current one and the last operational one
 * before it (null when there was none).
 */
class InternalState(
    val currentSystemStatePair: CgmSystemStateContainer,
    private val previousSystemStatePair: CgmSystemStateContainer?
) {
    val currentSystemState: CgmSystemState
        get() = currentSystemStatePair.localSystemState

    /**
     * This is null both when there is no previous container and when that state has no transmitter
     * state.
     */
    val previousTxState: TxState?
        get() = previousSystemStatePair?.localSystemState?.txState

    fun getTxState(): TxState? = currentSystemState.txState

    /**
     * This is null for any transmitter that is not Paired, which makes isOutOfSession and
     * isBriefSensorIssue false.
     */
    private val txSessionState: TxSessionState?
        get() = (getTxState() as? TxState.Paired)?.txSessionState

    private val warnings: List<CgmSystemWarningModel>
        get() = (currentSystemState as? CgmSystemState.Operational)?.operationalState?.warnings.orEmpty()

    val isBlocked: Boolean
        get() = currentSystemState is CgmSystemState.Blocked

    val isOutOfSession: Boolean
        get() = txSessionState is TxSessionState.OutOfSession

    /**
     * This is true only for an in-session transmitter whose in-session state is Invalid.
     */
    val isBriefSensorIssue: Boolean
        get() = (txSessionState as? TxSessionState.InSession)?.inSessionState is TxInSessionState.Invalid

    val isTimeLoss: Boolean
        get() = warnings.any { it.warning is CgmSystemWarning.TimeLoss }

    /** Blocked, or a transmitter that is pairing or not paired with errors reported. */
    val isInErrorState: Boolean
        get() = isBlocked || when (val txState = getTxState()) {
            is TxState.Pairing -> !txState.txPairingModel.errors.isNullOrEmpty()
            is TxState.NotPaired -> !txState.txNotPairedModel.errors.isNullOrEmpty()
            else -> false
        }

    /** Fulfilled at the warning's time while Bluetooth is unavailable for [reason]. */
    fun isBleUnavailableReasonToActivationResult(reason: BleUnavailableReason): ActivationResult =
        warnings.firstOrNull { (it.warning as? CgmSystemWarning.BleUnavailable)?.bleUnavailableReason == reason }
            ?.let { ActivationResult.Fulfilled(Date(it.timestamp.epochTime)) }
            ?: ActivationResult.Negative
}

/**
 * Only Fulfilled maps to true, and its timestamp is dropped.
 */
fun ActivationResult.toBoolean(): Boolean = this is ActivationResult.Fulfilled

/**
 * For false the timestamp is discarded, so a round trip through toBoolean loses it.
 */
fun Boolean.toActivationResult(timestamp: Date): ActivationResult =
    if (this) ActivationResult.Fulfilled(timestamp) else ActivationResult.Negative
