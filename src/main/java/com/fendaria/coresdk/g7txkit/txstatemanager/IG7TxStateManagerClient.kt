package com.fendaria.coresdk.g7txkit.txstatemanager

import com.fendaria.cgmfoundation.dexfoundation.Injectable
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ManualStopReason
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.txstatemanager.InitiatePairingError
import com.fendaria.coresdk.cgmkit.txstatemanager.PairingControlError
import com.fendaria.coresdk.cgmkit.txstatemanager.QueueCommandError
import com.fendaria.coresdk.g7txkit.txstatemanager.models.TxCalibrationRequest
import kotlinx.coroutines.flow.Flow

// Missing from the first commit: the G7 state manager's commands as the app reaches them (G7TxStateManager
// implements it; G7Core publishes it through InjectedValues).
interface IG7TxStateManagerClient : Injectable {
    fun getTxCalibrationResultPublisher(): Flow<TxCalibrationRequest>

    fun initiatePairing(pairingCode: String, txId: String?): InitiatePairingError?

    fun queueCalibrateSensor(meterValue: Mgdl): QueueCommandError?

    fun queueStopSensor(stopReason: ManualStopReason): QueueCommandError?

    suspend fun removePairing(): PairingControlError?

    suspend fun cancelPairing(): PairingControlError?

    suspend fun clearPairingUnsuccessful(): PairingControlError?
}
