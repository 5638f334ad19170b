package com.fendaria.coresdk.transmitterG7

import android.content.Context
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxProduct
import com.fendaria.coresdk.blecommunication.BleAdapterState
import com.fendaria.coresdk.blecommunication.BleBondState
import com.fendaria.coresdk.blecommunication.BleManager
import com.fendaria.coresdk.blecommunication.ScanResult
import com.fendaria.coresdk.blecommunication.ServiceType
import com.fendaria.coresdk.blecommunication.error.ErrorState
import com.fendaria.coresdk.blecommunication.protocol.IBleCommunication
import com.fendaria.coresdk.blecommunication.protocol.IBleDevice
import com.fendaria.coresdk.blecommunication.protocol.IBleManager
import com.fendaria.coresdk.blecommunication.protocol.IBleManagerDelegate
import com.fendaria.coresdk.blecommunication.protocol.IBleProfile
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.transmitterG7.persistence.G7ControllerCacheDelegate
import com.fendaria.coresdk.transmitterG7.protocol.SystemTimeProtocol
import java.util.UUID

/**
 * Missing from the first commit: the G7 controller over the SDK's BLE layer, with only what its caller
 * (TxManagerG7) uses. It scans for the paired transmitter (the G7 service, as G7Profile names it), connects to what
 * it finds and reports the link's events to the [G7Delegate]; [terminate] stops it. The exchange after the services
 * are found (authentication, the command opcodes and their answers) is not in the first commit and is not written.
 */
@ExperimentalUnsignedTypes
class G7TxController(
    appContext: Context,
    private val cacheDelegate: G7ControllerCacheDelegate,
    private val configuration: G7TxConfiguration,
    private val systemTimeProvider: SystemTimeProtocol,
    private val developerLogger: IDeveloperLogger,
    private val delegate: G7Delegate,
    private val supportedProducts: List<TxProduct>,
    private val userCommandDelegate: G7UserCommandDelegate
) : IBleManagerDelegate {

    private val profile = object : IBleProfile {
        override val advertisingService: String = SERVICE_UUID
        override val services: List<ServiceType> = listOf(ServiceType(UUID.fromString(SERVICE_UUID), emptyList()))
    }

    private val bleManager: IBleManager = BleManager(appContext, profile, this)

    init {
        bleManager.startScan(cacheDelegate.txControllerCache.txSerialNumber)
    }

    fun terminate() {
        if (bleManager.isScanning) bleManager.stopScan()
        bleManager.terminate()
    }

    override fun onFound(scanResult: ScanResult) {
        delegate.onFound(scanResult)
        bleManager.stopScan()
        bleManager.connect(scanResult.device, false)
    }

    override fun onStateChange(state: BleAdapterState) = delegate.centralStatusChanged(state)

    override fun onBondStateChange(device: IBleDevice, state: BleBondState, previousState: BleBondState) =
        delegate.onBondStateChange(state)

    override fun onConnect(device: IBleDevice) = delegate.onConnect()

    override fun onDisconnect(device: IBleDevice, status: Int) =
        delegate.onDisconnect(G7CommunicationError.Disconnected(status))

    override fun onServicesDiscovered(bleCommunication: IBleCommunication) = delegate.onConnectionCompleted()

    override fun onError(errorState: ErrorState) = delegate.onCommunicationError(
        when (errorState) {
            ErrorState.AdapterStateOff, ErrorState.BluetoothServiceNotAvailable -> G7CommunicationError.NotConnected
            ErrorState.Configuration -> G7CommunicationError.Configuration
            ErrorState.ScanFailedAlreadyStarted -> G7CommunicationError.AlreadyStarted
            ErrorState.ScanFailedAppRegistrationFailed -> G7CommunicationError.RegistrationFailed
            ErrorState.ScanFailedFeatureUnsupported -> G7CommunicationError.NotSupported
            ErrorState.Timeout -> G7CommunicationError.Timeout
            ErrorState.UnexpectedBleState -> G7CommunicationError.UnexpectedBleState
            else -> G7CommunicationError.Unknown
        }
    )

    private companion object {
        // G7Profile.SERVICE_UUID (G7Profile stays out of the build: its deprecated aliases name the missing
        // CoreSDKConstants).
        const val SERVICE_UUID = "0000FEBC-0000-1000-8000-00805F9B34FB"
    }
}
