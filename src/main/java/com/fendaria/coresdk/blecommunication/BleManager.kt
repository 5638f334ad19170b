/*
 * Bridges the platform BLE stack to one IBleManagerDelegate by turning scan hits, GATT connection
 * events, bond changes and adapter state broadcasts into delegate callbacks. Scanning runs through
 * a single Scanner whose results arrive in scannerDelegate and are wrapped with this
 * manufacturer's advertised data. Connections live in a map keyed by device address: connect
 * creates or reuses an entry, and the broadcast receiver closes, clears or reconnects that map as
 * the adapter goes off and on. The receiver is registered during construction, so terminate must
 * be called once to unregister it and stop the shared handler.
 */
package com.fendaria.coresdk.blecommunication

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.ParcelUuid
import com.fendaria.coresdk.blecommunication.error.ErrorState
import com.fendaria.coresdk.blecommunication.protocol.IBleCommunication
import com.fendaria.coresdk.blecommunication.protocol.IBleDevice
import com.fendaria.coresdk.blecommunication.protocol.IBleManager
import com.fendaria.coresdk.blecommunication.protocol.IBleManagerDelegate
import com.fendaria.coresdk.blecommunication.protocol.IBleProfile
import com.fendaria.coresdk.blecommunication.util.BleHandler
import com.fendaria.coresdk.blecommunication.util.log.BleLogger
import com.fendaria.coresdk.blecommunication.util.log.BleManagerLogger
import com.fendaria.coresdk.blecommunication.util.log.LoggingApi
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets

/***
 *
 * Wraps the platform BLE stack: scanning, GATT connections and the
 * Bluetooth adapter, bond and pairing broadcasts.
 *
 */
@SuppressLint("MissingPermission")
class BleManager(
    private val appContext: Context,
    override val profile: IBleProfile,
    override var delegate: IBleManagerDelegate,
    private val log: LoggingApi = BleManagerLogger::class.java.getDeclaredConstructor().newInstance(),
    private val pairingPinStrategy: PairingPinStrategy = PairingPinStrategy.NoPin,
) : IBleManager {

    /**
     * Replaceable after construction; it answers isBluetoothAdapterOn for bleAdapterState and
     * startScan, and is also handed to every GattConnection built in connect.
     */
    internal var bluetoothHelper: IBluetoothHelper = BluetoothHelper(appContext)

    internal var permissionHelper: IPermissionHelper = PermissionHelper()

    /**
     * One handler is shared by the scanner and every GattConnection created here; terminate shuts
     * it down, after which neither should be used.
     */
    internal var bleHandler: BleHandler = BleHandler()
    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * declaration order; below it, registerReceiver would receive an uninitialized receiver.
     */
    internal val bluetoothStateChangeReceiver = BluetoothStateChangeReceiver()

    /**
     * Although lazy, it is first read while the scanner property is initialized, so it is resolved
     * during construction anyway.
     */
    private val bluetoothManager: BluetoothManager by lazy {
        appContext.getSystemService("") as BluetoothManager
    }

    init {
        // Listen for adapter and bond broadcasts, and for pairing requests when the PIN is set automatically
        val filter = IntentFilter("")
        filter.addAction("")
        // The pairing action is added only for AutoSetPin, so with NoPin this receiver is not
        // subscribed to pairing requests at all.
        if (pairingPinStrategy is PairingPinStrategy.AutoSetPin) {
            filter.addAction("")
        }
        // The receiver stays registered until terminate; nothing else unregisters it.
        appContext.registerReceiver(bluetoothStateChangeReceiver, filter)
    }

    internal val scannerDelegate: Scanner.Delegate = object : Scanner.Delegate {
        override fun onSuccess(scanResult: android.bluetooth.le.ScanResult) {
            log.v("")

            val bluetoothDevice = scanResult.device
            log.i("${bluetoothDevice.name}${bluetoothDevice.address}${scanResult.rssi}")

            // Get Manufacturer Specific Data
            val bleManufacturerSpecificData = scanResult.scanRecord?.getManufacturerSpecificData(BLUETOOTH_SIG_FENDARIA_ID)

            // Create Devices object
            val bleDevice = ScanResult(
                device = BleDevice(bluetoothDevice),
                rssi = scanResult.rssi,
                manufacturingData = bleManufacturerSpecificData
            )
            // manufacturingData is null when the scan record is missing or has no entry under
            // BLUETOOTH_SIG_FENDARIA_ID; each onSuccess yields exactly one onFound, with no
            // deduplication here.
            delegate.onFound(bleDevice)
        }

        override fun onFailed(errorState: ErrorState) {
            log.e("$errorState")
            delegate.onError(errorState)
        }
    }

    // Instantiate a new BLE Scanner
    internal var scanner = Scanner(bluetoothManager, scannerDelegate, bleHandler)

    internal val gattConnectionDelegate: GattConnection.Delegate = object : GattConnection.Delegate {

        override fun onConnect(connection: GattConnection) {
            log.i("${connection.bluetoothDevice.name}${connection.bluetoothDevice.address}")
            delegate.onConnect(BleDevice(connection.bluetoothDevice))
            // Service discovery starts right after onConnect; if it throws IllegalStateException
            // the error is only logged, so the delegate gets onConnect but no onServicesDiscovered
            // for that connection.
            try {
                connection.discoverServices()
            } catch (exception: IllegalStateException) {
                log.e("$exception")
            }
        }

        override fun onServicesDiscovered(connection: GattConnection) {
            log.i("")
            delegate.onServicesDiscovered(connection)
        }

        override fun onError(errorState: ErrorState) {
            log.e("${errorState.message}")
            delegate.onError(errorState)
        }

        override fun onDisconnect(device: IBleDevice, status: Int) {
            log.i("")
            delegate.onDisconnect(device, status)
        }
    }
    /**
     * Keyed by device address; LinkedHashMap keeps insertion order, so closing and reconnecting
     * visit connections in the order they were first added.
     */
    internal var gattConnections = Collections.synchronizedMap(LinkedHashMap<String, GattConnection>())

    /**
     * Only On or Off is ever returned here; the TurningOn and TurningOff states reach the delegate
     * only through onStateChange.
     */
    override val bleAdapterState: BleAdapterState
        get() = if (bluetoothHelper.isBluetoothAdapterOn()) BleAdapterState.On else BleAdapterState.Off

    override val isScanning: Boolean
        get() = scanner.isScanning()

    override fun bleCommunication(bleDevice: IBleDevice): IBleCommunication? {
        // Returns null for any address that connect has not stored yet, or after
        // closeAndClearGatt, terminate or an adapter Off has emptied the map.
        return gattConnections[bleDevice.address]
    }

    override fun isBonded(device: IBleDevice): Boolean {
        // A null address gives false; otherwise the bond state is read fresh from the adapter, not
        // from any stored connection.
        device.address?.let {
            return bluetoothManager.adapter.getRemoteDevice(it).bondState ==
                    BluetoothDevice.BOND_BONDED
        }
        return false
    }

    override fun connect(device: IBleDevice, background: Boolean) {
        log.i("${device.name}${device.address}")
        // A null address fails here with IllegalStateException before any connection is created or
        // stored.
        check(device.address != null) { "" }

        // Reuse an existing connection for this address, otherwise create one
        var connection = gattConnections[device.address]
        if (connection == null) {
            connection = GattConnection(
                appContext,
                profile.services,
                bluetoothManager.adapter.getRemoteDevice(device.address),
                gattConnectionDelegate,
                bleHandler,
                GattConnection.ConnectionSettings(background, TimeUnit.SECONDS.toMillis(30L), 2),
                bluetoothHelper,
            )
        } else {
            // A reused connection keeps the timeout and count it was created with (30 s, i.e.
            // 30000 ms, and 2); only autoConnect follows the new background flag.
            connection.connectionSettings.autoConnect = background
        }
        connection.setLog(BleLogger("", log))

        if (bleAdapterState == BleAdapterState.On) {
            val errorState = connection.connect()
            if (errorState != ErrorState.None) {
                delegate.onError(errorState)
            }
        } else {
            // With the adapter off no connect attempt is made, but the connection is still stored
            // below.
            delegate.onError(ErrorState.AdapterStateOff)
        }
        // Stored even when the adapter is off or connect reported an error, so
        // handleBleAdapterStateChangeOn can later call connect on it.
        gattConnections[device.address] = connection
    }

    override fun disconnect(device: IBleDevice) {
        log.i("${device.name}${device.address}")
        // An unknown address is reported as a Configuration error; disconnect leaves the entry in
        // the map, so bleCommunication still returns it.
        gattConnections[device.address]?.disconnect() ?: delegate.onError(ErrorState.Configuration)
    }

    override fun closeAndClearGatt() {
        gattConnections.forEach { (_, u) ->
            u.closeGatt()
        }
        // Clearing after closing means the next connect for any address builds a new
        // GattConnection.
        gattConnections.clear()
    }

    override fun startScan(deviceId: String?) {
        this.scanner.setLog(BleLogger("", log))
        log.i("")

        // Check if Bluetooth Adopter is ON
        if (!bluetoothHelper.isBluetoothAdapterOn()) {
            // Both checks throw before the scanner is touched, so a failed call leaves any current
            // scan state unchanged.
            throw IllegalStateException("")
        }

        // Check the BLE runtime permissions
        if (!permissionHelper.hasBlePermissions(appContext)) {
            throw IllegalStateException("")
        }

        // One filter combining the device name and the profile's advertising service UUID;
        // UUID.fromString throws IllegalArgumentException for a malformed advertisingService, so
        // the scan never starts.
        val scanFilters: MutableList<ScanFilter> = ArrayList<ScanFilter>()
        // Create a new ScanFilter.Builder
        val filter = ScanFilter.Builder()
            .setDeviceName(deviceId)
            .setServiceUuid(UUID.fromString(profile.advertisingService)?.let { ParcelUuid(it) }).build()

        scanFilters.add(filter)

        // A report delay of 0 asks the platform to deliver each result as it is found instead of
        // in batches.
        val scanSettings: ScanSettings = ScanSettings.Builder()
            .setReportDelay(0L)
            .setScanMode(Scanner.DEFAULT_SCAN_MODE)
            .build()
        // Begin the Bluetooth Scan
        this.scanner.startScan(scanFilters, scanSettings)
    }

    override fun stopScan() {
        log.i("")
        // Stop the Bluetooth Scan
        this.scanner.stopScan()
    }

    /**
     * The receiver is unregistered here, so a second terminate call makes unregisterReceiver throw
     * IllegalArgumentException; call it once.
     */
    override fun terminate() {
        log.w("")
        gattConnections.forEach { (_, u) ->
            u.closeGatt()
        }
        gattConnections.clear()
        bleHandler.terminate()
        appContext.unregisterReceiver(bluetoothStateChangeReceiver)
    }

    /**
     * Connections are closed while the adapter is still turning off; the later Off state then only
     * has to clear the map.
     */
    internal fun handleBleAdapterStateChangeTurningOff() {
        closeAndClearGatt()
    }

    internal fun handleBleAdapterStateChangeOff() {
        // Only clears the map without closing; if TurningOff arrived first, these connections were
        // already closed there.
        gattConnections.clear()
    }

    internal fun handleBleAdapterStateChangeOn() {
        // When a scan is marked active it is restarted and the method returns, so stored
        // connections are not reconnected in that case.
        if (this.isScanning) {
            this.scanner.startScan()
            return
        }

        // Reconnect every known connection
        gattConnections.forEach { (_, u) ->
            u.connect()
        }
    }

    inner class BluetoothStateChangeReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without an action are ignored.
            val action: String = intent.action ?: return

            val deviceExtraKey = ""
            val logPrefix = ""
            val logSource = ""

            if (action == "") {
                // Get Bluetooth Device which is changing bond state
                val device: BluetoothDevice? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // For TIRAMISU, use the type-related method from the Intent object
                    intent.getParcelableExtra(deviceExtraKey, BluetoothDevice::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    // For versions before TIRAMISU, use the deprecated method
                    intent.getParcelableExtra(deviceExtraKey)
                }
                // A bond broadcast without a device extra is logged and then throws from
                // onReceive.
                device?.let {
                    // Get New Bond State
                    val bondState = intent.getIntExtra(
                        "",
                        BluetoothDevice.ERROR
                    )
                    // Get Previous Bond State
                    val previousBondState = intent.getIntExtra(
                        "",
                        -1
                    )
                    // Only a transition to BOND_BONDED notifies the stored connection, and a
                    // missing connection is reported as Configuration; onBondStateChange below
                    // fires for every bond change.
                    if (bondState == BluetoothDevice.BOND_BONDED) {
                        log.i("$logPrefix$logSource${device.address}$bondState")
                        gattConnections[device.address]?.onBondReceived()
                            ?: delegate.onError(ErrorState.Configuration)
                    }
                    delegate.onBondStateChange(
                        BleDevice(device), BleBondState.valueOf(bondState), BleBondState.valueOf(previousBondState)
                    )
                } ?: run {
                    log.e("$logPrefix$logSource")
                    throw Exception("")
                }
            } else if (action == "") {
                // Pairing request: the PIN is only answered when it is set automatically
                val pairingVariant = intent.getIntExtra("", -1)
                // A missing variant extra reads as -1 and falls to the else branch, which only
                // logs it.
                when (pairingVariant) {
                    BluetoothDevice.PAIRING_VARIANT_PIN -> {
                        val strategy = pairingPinStrategy
                        if (strategy is PairingPinStrategy.NoPin) {
                            log.d("$logPrefix$logSource")
                            log.e("")
                        } else if (strategy is PairingPinStrategy.AutoSetPin) {
                            log.d("$logPrefix$logSource")
                            // The !! throws NullPointerException from onReceive when the pairing
                            // intent carries no device.
                            val device: BluetoothDevice = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                intent.getParcelableExtra(deviceExtraKey, BluetoothDevice::class.java)!!
                            } else {
                                @Suppress("DEPRECATION")
                                intent.getParcelableExtra(deviceExtraKey)!!
                            }
                            // With no stored connection for this address the request is left
                            // unanswered and the broadcast is not aborted.
                            val connection = gattConnections[device.address] ?: return
                            log.d("$logPrefix$logSource$connection")
                            log.d("$logPrefix$logSource${device.address}")
                            // The PIN is sent as UTF-8 bytes, and abortBroadcast stops
                            // lower-priority receivers of this ordered broadcast; when pinCode is
                            // null only an error is logged.
                            connection.pinCode?.let { pinCode ->
                                log.d("$logPrefix$logSource")
                                log.d("")
                                device.setPin(pinCode.toByteArray(Charsets.UTF_8))
                                abortBroadcast()
                            } ?: log.e("")
                        }
                    }
                    BluetoothDevice.PAIRING_VARIANT_PASSKEY_CONFIRMATION -> {
                        log.e("")
                    }
                    else -> {
                        log.e("$pairingVariant")
                    }
                }
            } else if (action == "") {
                // Starts as Off, so an ERROR or unrecognized state value is reported to the
                // delegate as Off without clearing any connections.
                var state = BleAdapterState.Off
                val newState = intent.getIntExtra("", BluetoothAdapter.ERROR)
                // Handle Bluetooth Adapter state change
                if (newState != BluetoothAdapter.ERROR) {
                    when (newState) {
                        BluetoothAdapter.STATE_OFF -> {
                            log.i("$logPrefix$logSource")
                            state = BleAdapterState.Off
                            handleBleAdapterStateChangeOff()
                        }
                        BluetoothAdapter.STATE_TURNING_OFF -> {
                            log.v("$logPrefix$logSource")
                            state = BleAdapterState.TurningOff
                            handleBleAdapterStateChangeTurningOff()
                        }
                        BluetoothAdapter.STATE_TURNING_ON -> {
                            log.v("$logPrefix$logSource")
                            state = BleAdapterState.TurningOn
                        }
                        BluetoothAdapter.STATE_ON -> {
                            log.i("$logPrefix$logSource")
                            state = BleAdapterState.On
                            handleBleAdapterStateChangeOn()
                        }
                    }
                } else {
                    log.e("$logPrefix$logSource$newState")
                }
                // Called after the matching handler has run, so the delegate sees the state after
                // connections were closed, cleared or reconnected.
                delegate.onStateChange(state)
            }
        }
    }

    companion object {
        /**
         * Company identifier used as the key when reading manufacturer specific data from each
         * scan record.
         */
        const val BLUETOOTH_SIG_FENDARIA_ID: Int = 0xD0
    }
}
