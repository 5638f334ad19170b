/*
 * Declares operations for transmitter pairing and for queueing sensor commands, each returning a
 * nullable error value. Initiating pairing and queueing are plain calls, while cancelling,
 * removing and clearing pairing state suspend.
 */
package com.fendaria.coresdk.g6txkit.txstatemanager

import com.fendaria.cgmfoundation.dexfoundation.Injectable
import com.fendaria.coresdk.cgmkit.txstatemanager.InitiatePairingError
import com.fendaria.coresdk.cgmkit.txstatemanager.PairingControlError
import com.fendaria.coresdk.cgmkit.txstatemanager.QueueCommandError
import com.fendaria.coresdk.transmitter.command.SensorCode
import com.fendaria.coresdk.transmitter.command.UserCommand

interface IG6TxStateManagerClient: Injectable {
    fun initiatePairing(txId: String) : InitiatePairingError?
    suspend fun cancelPairing() : PairingControlError?
    suspend fun removePairing() : PairingControlError?
    suspend fun clearPairingUnsuccessful() : PairingControlError?
    fun queueCalibrate_WZ4Q5Ns(bgvValue: Int) : QueueCommandError?
    fun queueStartSensor(sensorCode: SensorCode, mode: UserCommand.CommandType? = null) : QueueCommandError?
    fun queueStopSensor(): QueueCommandError?
}
