/*
 * Declares the callbacks that report G6 transmitter events: connection lifecycle, adapter and bond
 * state, authentication errors, single and backfilled readings, diagnostics, time, status codes,
 * battery, RSSI and communication errors. No member has a default body, so an implementer must
 * provide all fifteen. G6CommunicationError reaches both onDisconnect and onCommunicationError.
 */
package com.fendaria.coresdk.transmitter

import com.fendaria.coresdk.blecommunication.BleAdapterState
import com.fendaria.coresdk.blecommunication.BleBondState
import com.fendaria.coresdk.transmitter.auth.G6AuthenticationError
import com.fendaria.coresdk.transmitter.command.G6Diagnostic
import com.fendaria.coresdk.transmitter.command.G6TransmitterStatusCode

@ExperimentalUnsignedTypes
interface G6Delegate {
    fun onConnect()
    fun onDisconnect(communicationError: G6CommunicationError)
    fun onConnectionCompleted()
    fun onCalibrationBounds(g6CalibrationBounds: G6CalibrationBounds)
    fun centralStatusChanged(centralStatus: BleAdapterState)
    fun onBondStateChange(state: BleBondState)
    fun onAuthenticationError(authError: G6AuthenticationError)
    fun onDiagnosticData(data: List<G6Diagnostic>)
    fun onBackfillData(data: List<G6Reading>)
    fun onCgmData(data: G6Reading)
    fun onTransmitterTime(txSeconds: UInt)
    fun onTransmitterError(code: G6TransmitterStatusCode)
    fun onBatteryStatus(batteryStatus: G6BatteryStatus)
    fun onCommunicationError(communicationError: G6CommunicationError)
    fun onReadRssi(rssi: Int)
}
