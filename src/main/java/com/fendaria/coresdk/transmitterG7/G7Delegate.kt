/*
 * Defines the callbacks a G7 transmitter session reports to. Most methods return Unit and only
 * receive adapter state, connection changes, readings and errors. Four of them return values, so
 * the implementer must also answer certificate, challenge and signing requests.
 */
package com.fendaria.coresdk.transmitterG7

import com.fendaria.coresdk.blecommunication.BleAdapterState
import com.fendaria.coresdk.blecommunication.BleBondState
import com.fendaria.coresdk.blecommunication.ScanResult
import kotlin.ExperimentalUnsignedTypes

/**
 * Callbacks for events and data coming from a G7 transmitter.
 */
@ExperimentalUnsignedTypes
interface G7Delegate {
    fun centralStatusChanged(centralStatus: BleAdapterState)
    fun onFound(scanResult: ScanResult)
    fun whitelist(deviceList: G7DeviceList)
    fun onConnect()
    fun onDisconnect(communicationError: G7CommunicationError)
    /** Called when the connection has fully completed. */
    fun onConnectionCompleted()
    fun onTransmitterFailure()
    fun onCgmData(reading: G7Reading)
    /**
     * Receives a batch of readings at once, unlike the single reading passed to onCgmData.
     */
    fun onBackfillData(data: List<G7Reading>)
    fun onCommunicationError(communicationError: G7CommunicationError)
    fun onReadRssi(rssi: Int)
    fun onBondStateChange(state: BleBondState)
    fun onDiagnosticData(g7DiagnosticInfo: List<G7DiagnosticReading>)
    fun onTransmitterTime(transmitterTime: UInt)
    fun onEncryptionInfo(g7EncryptionInfo: G7EncryptionInfo)
    fun onAuthenticationError(reason: G7AuthenticationError)
    fun transmitterCertificates(certificates: Array<ByteArray>): Boolean
    fun onCalibrationBounds(g7CalibrationBounds: G7CalibrationBounds)
    /**
     * The result is nullable, so callers must handle null as well as an empty list.
     */
    fun getCurrentDeviceCerts(): List<ByteArray>?
    fun checkChallengeWithPublicKey(challenge: ByteArray, signature: ByteArray): Boolean
    fun signData(data: ByteArray?): ByteArray?
}
