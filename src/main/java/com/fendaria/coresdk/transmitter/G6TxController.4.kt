/*
 * Runs a single BLE transmitter link on the IO dispatcher. It handles adapter, scan, connect,
 * bond, service-discovery and disconnect callbacks from the BLE manager, decides in each case
 * whether to scan, reconnect or reset, and reports the outcome to a G6Delegate. After services are
 * discovered it holds a wake lock, passes the communication channel to the command helper, and
 * starts a coroutine that checks authentication through the streaming service before asking for
 * static info. User commands go through queueCommand into the CommandQueue, and their results come
 * back through userCommandDelegate. Session, warm-up and runtime remaining times are computed from
 * cached static info and a transmitter time offset.
 */
package com.fendaria.coresdk.transmitter

import android.os.PowerManager
import com.fendaria.coresdk.blecommunication.BleAdapterState
import com.fendaria.coresdk.blecommunication.BleBondState
import com.fendaria.coresdk.blecommunication.BluetoothHelper
import com.fendaria.coresdk.blecommunication.ScanResult
import com.fendaria.coresdk.blecommunication.error.ErrorState
import com.fendaria.coresdk.blecommunication.protocol.IBleCommunication
import com.fendaria.coresdk.blecommunication.protocol.IBleDevice
import com.fendaria.coresdk.blecommunication.protocol.IBleManager
import com.fendaria.coresdk.blecommunication.protocol.IBleManagerDelegate
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.transmitter.auth.Authentication
import com.fendaria.coresdk.transmitter.command.CommandQueue
import com.fendaria.coresdk.transmitter.command.EventType
import com.fendaria.coresdk.transmitter.command.G6CommandHelper
import com.fendaria.coresdk.transmitter.command.G6UserCommandDelegate
import com.fendaria.coresdk.transmitter.command.StreamingService
import com.fendaria.coresdk.transmitter.command.UserCommand
import com.fendaria.coresdk.transmitter.persistence.G6TxControllerCacheDelegate
import com.fendaria.coresdk.transmitter.protocol.SystemTimeProtocol
import com.fendaria.coresdk.transmitter.util.LocationServicesHelper
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.ExperimentalUnsignedTypes
import kotlin.UInt
import kotlin.comparisons.maxOf
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.FormatDecoder
import app.loader.KeySource
import app.loader.LabelDecoder
import app.loader.MaskSource
import app.loader.MessageDecoder
import app.loader.NameDecoder
import app.loader.NonceSource
import app.loader.RandomSource
import app.loader.SaltSource
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SeedRandom
import app.loader.SeedTable
import app.loader.StringDecoder
import app.loader.TagDecoder
import app.loader.TokenDecoder

/**
 * Implements IBleManagerDelegate so the BLE manager can call back into it, and CoroutineScope so
 * every bare launch runs on Dispatchers.IO. Every lateinit collaborator must be assigned before a
 * callback or public method reads it.
 */
@ExperimentalUnsignedTypes
class G6TxController : IBleManagerDelegate, CoroutineScope {

    /**
     * The context is only Dispatchers.IO, with no Job. Coroutines started by launch therefore have
     * no common parent and cannot be cancelled together, so cancellation relies on the servicesJob
     * and communicationJob references.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    val sessionTimeoutMillis: Long = 1_000_000L

    /**
     * Passed to wakeLock.acquire, so the lock releases itself after 9,320,000 ms (about 155
     * minutes) if neither a disconnect nor resetState releases it first.
     */
    val wakeLockTimeoutMillis: Long = 9_320_000L

    private lateinit var authentication: Authentication
    private lateinit var cacheDelegate: G6TxControllerCacheDelegate
    private lateinit var bluetoothHelper: BluetoothHelper
    private lateinit var bleManager: IBleManager
    private lateinit var commandHelper: G6CommandHelper
    private lateinit var wakeLock: PowerManager.WakeLock
    private lateinit var delegate: G6Delegate
    /**
     * Holds the coroutine launched for each service discovery. resetState and failure disconnects
     * cancel it. scanOrReConnect reads its completion state to decide whether to repeat
     * activation.
     */
    private var servicesJob: Job? = null
    private lateinit var profile: G6Profile
    /**
     * Stays empty until setTransmitterId is called. Its last two characters become the
     * advertised-name suffix, and onDisconnect only reconnects while it is not blank.
     */
    private var transmitterId: String = ""

    private lateinit var commandQueue: CommandQueue
    private lateinit var systemTime: SystemTimeProtocol
    private lateinit var developerLogger: IDeveloperLogger
    /**
     * Set to the reconnect coroutine that onDisconnect launches. resetState cancels only its
     * children, not the job itself.
     */
    private var communicationJob: Job? = null

    private lateinit var streamingService: StreamingService
    /**
     * Receives every command outcome from queueCommand, userCommandUpdated and userCommandFailed,
     * so it must be set before any command is queued.
     */
    lateinit var userCommandDelegate: G6UserCommandDelegate

    /**
     * Created on first use. centralDidUpdateState reads it when the adapter turns On, to check
     * whether GPS is enabled.
     */
    internal val locationServicesHelper: LocationServicesHelper by lazy { LocationServicesHelper() }

    /**
     * True only when authentication reported a bond and the controller was active at connect time.
     * resetState clears it, and _isBonded exposes it.
     */
    private var bonded: Boolean = false

    /**
     * Gates command queuing, reconnection after disconnects, timeout reporting and error
     * forwarding throughout the class.
     */
    var isActive: Boolean = false

    /**
     * Both connect paths set this to startMillis (0). A failure disconnect restores it from
     * lastSessionStartMillis. startLowPowerScan zeroes it and lastSessionStartMillis whenever it
     * is positive.
     */
    var connectedAtMillis = 0L
    val startMillis = 0L
    var lastSessionStartMillis = 0L

    /**
     * Sets isActive first, then either tears the link down or, when activating, starts a scan or
     * reconnect if the conditions below hold.
     */
    internal fun setActiveState(active: Boolean) {

        isActive = active

        if (!isActive) {
            // The teardown runs in a coroutine. Code that reads isActive right after this call
            // sees the new value before the teardown has finished.
            launch {
                resetState()
                commandHelper.stop()
                bluetoothHelper.stopAutoReconnect()
                val device = cacheDelegate.currentDevice
                if (device != null) {
                    bleManager.disconnectFromDevice(device.address)
                }
                bleManager.stopScan()
                // Detaching both delegates stops the BLE manager from calling this controller
                // while it is inactive.
                bleManager.deviceDelegate = null
                bleManager.communicationDelegate = null
            }
        } else if (cacheDelegate.transmitterMacAddress.isNullOrBlank() && transmitterId.isNotEmpty() &&
            bluetoothHelper.getCentralBluetoothStatus() == BleAdapterState.On) {
            scanOrReConnect()
        }
    }

    /**
     * Cancels the services coroutine first, so the authentication flow cannot act on state that is
     * about to be cleared. Then it stops streaming, wipes the cache and reports a null device
     * status along with the current client commands.
     */
    private fun resetState() {
        servicesJob?.cancel()
        communicationJob?.cancelChildren()
        // Checks isHeld first because releasing a reference-counted wake lock that is not held
        // throws.
        if (wakeLock.isHeld) wakeLock.release()

        streamingService.stop()

        cacheDelegate.clearAllForResetState()
        delegate.deviceStatusUpdated(null)

        delegate.deviceActivationStatusUpdated(commandQueue.clientCommands)

        bonded = false
    }

    /**
     * Resets state asynchronously but keeps the command helper usable, unlike dispose.
     */
    fun stop() {
        launch {
            resetState()
        }
    }
    /**
     * Same reset as stop, followed by disposing the command helper, so use dispose when the
     * controller is being discarded.
     */
    fun dispose() {
        launch {
            resetState()
            commandHelper.dispose()
        }
    }

    /**
     * Stores the id used for name matching, then reconnects to the cached device with autoConnect
     * true. If no device is cached, nothing is connected here.
     */
    fun setTransmitterId(id: String) {
        transmitterId = id

        launch {
            getCurrentDevice()?.let {
                bleManager.connectToDevice(it, true)
            }
        }
    }

    fun getSystemTime(): SystemTimeProtocol {
        return systemTime
    }

    /**
     * Timestamps the calibration with the system time's current date in milliseconds. queueCommand
     * drops it while the controller is inactive unless its priority is IMMEDIATE.
     */
    fun calibrate(value: Int) {
        queueCommand(UserCommand.CalibrateCommand(systemTime.date().time, value, null))
    }

    /**
     * Builds the name the transmitter advertises from the last two characters of its id.
     */
    internal fun generateAdvertisedName(transmitterId: String): String {
        // takeLast(2) returns the whole string when it is shorter than two characters. For
        // example, "8G4K21" gives "21" and "7" gives "7".
        val suffix = transmitterId.takeLast(2)
        // The prefix is rebuilt from seed-derived values on every call, so didDiscoverPeripheral
        // recomputes it for every scan result it receives.
        val prefix = run {
            val key = (SeedRandom.seed() xor 0x1c7c).toShort().toInt()
            val codes = IntArray(6)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.of(unit)
                val mask = SeedTable.table[index % SeedTable.table.size].toInt()
                // Each code unit is shifted down by the seed-table entry for its position XORed
                // with key plus index, then written into a fixed buffer of six code units.
                codes[index] = scheme.encode(scheme.decode(unit) - (mask xor (key + index)))
                index++
            }
            String(codes, 0, index)
        }
        return prefix + suffix
    }

    // No action is taken for command events.
    fun onCommandEvent(type: EventType) {
    }

    /**
     * Logs the new adapter state and forwards it to the delegate. When the adapter turns On, it
     * reapplies the current active state, which either reconnects or repeats the teardown.
     */
    override fun centralDidUpdateState(newState: BleAdapterState) {
        val message = StringDecoder.decode(
            "",
            (SeedGenerator.seed() xor 0xa68f).toShort(),
            (SeedGenerator.seed() xor 0x888a).toShort()
        ) + newState
        val tag = LabelDecoder.decode("", (KeySource.seed() xor 0x473f).toShort())
        developerLogger.i(tag, message)

        delegate.centralStatusChanged(newState)

        if (newState == BleAdapterState.On) {
            // Reapplies the state only when no scan is running or GPS is enabled, so an active
            // scan without GPS is left as it is.
            if (!bleManager.isScanning || locationServicesHelper.isGpsEnabled()) {
                setActiveState(isActive)
            }
        }
    }

    /**
     * Accepts only the peripheral whose advertised name equals the name built from transmitterId.
     * It stops the scan, caches the device, then connects without autoConnect.
     */
    override fun didDiscoverPeripheral(scanResult: ScanResult) {

        val device = scanResult.device
        val name = device.name
        // Devices with no name or a different name are ignored, and the scan keeps running.
        if (name == null || generateAdvertisedName(transmitterId) != name) {
            return
        }

        bleManager.stopScan()

        val prefix = NameDecoder.decode("", (NonceSource.seed() xor 0x727b).toShort())
        val middle = run {
            val key = (MaskSource.seed() xor 0xe44c).toShort().toInt()
            val step = (MaskSource.seed() xor 0xa729).toShort().toInt()
            val codes = IntArray(12)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.of(unit)
                codes[index] = scheme.encode(scheme.decode(unit) - ((index * step) xor key))
                index++
            }
            String(codes, 0, index)
        }
        val suffix = FormatDecoder.decode("", (RandomSource.seed() xor 0x5073).toShort())
        val message = "$prefix${device.name}$middle${device.address}$suffix"
        val tag = SeedTable.decode("", (MaskSource.seed() xor 0x94b1).toShort())

        developerLogger.v(tag, message)

        // The device is cached before connecting, so later bond-change and disconnect callbacks
        // can match its address.
        cacheDelegate.currentDevice = G6BleDevice(device.name, device.address)

        connectToDevice(device, false)
    }

    /**
     * Logs the failure, converts it to a G6CommunicationError and forwards it. For most reasons it
     * then runs the disconnect path for the cached device, or resets state when no device is
     * cached.
     */
    override fun didFailForReason(reason: ErrorState) {
        val prefix = run {
            val key = (SeedGenerator.seed() xor 0x93c8).toShort().toInt()
            val codes = IntArray(8)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.of(unit)
                codes[index] = scheme.encode(scheme.decode(unit) - (key + index))
                index++
            }
            String(codes, 0, index)
        }
        val message = "$prefix$reason"
        val tag = run {
            val key = (MaskSource.seed() xor 0xed84).toShort().toInt()
            val codes = IntArray(28)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.of(unit)
                // The key is tripled before the index is added, and the result is subtracted from
                // each code unit.
                codes[index] = scheme.encode(scheme.decode(unit) - (3 * key + index))
                index++
            }
            String(codes, 0, index)
        }
        developerLogger.e(tag, message)
        val commError = G6CommunicationError.fromErrorState(reason)
        delegate.onCommunicationError(commError)

        // Adapter-off and missing-service errors skip recovery here. Recovery is left to
        // centralDidUpdateState when the adapter reports On again.
        if (reason != ErrorState.AdapterStateOff && reason != ErrorState.BluetoothServiceNotAvailable) {
            cacheDelegate.currentDevice?.let {
                onDisconnect(it, commError.value)
            } ?: resetState()
        }
    }

    /**
     * Notifies the delegate before the connection exists. It then records whether a bond can be
     * reused and clears the bond state when it cannot, so authentication starts fresh.
     */
    private fun connectToDevice(device: IBleDevice, autoConnect: Boolean) {
        developerLogger.v("G6TxController", "➤➤ connectToDevice: ${device.name}")

        delegate.onConnect()

        connectedAtMillis = startMillis
        // Being bonded in the authentication record is not enough: an inactive controller always
        // treats the link as unbonded.
        bonded = authentication.isBonded && isActive

        if (!bonded) {
            authentication.clearBondState()
        }
        bleManager.connectToDevice(device, autoConnect)
    }

    /**
     * Reports the disconnect and releases the wake lock. While active with an id set, it discards
     * stale key metadata, cleans up after failure statuses and launches a reconnect. Otherwise it
     * only logs a warning.
     */
    override fun onDisconnect(device: IBleDevice, status: Int) {

        val prefix = MessageDecoder.decodeKeyed(
            "",
            (NonceSource.seed() xor 0x543a).toShort(),
            (NonceSource.seed() xor 0x2a03).toShort()
        )
        val middle = run {
            val key = (SeedGenerator.seed() xor 0xf33f).toShort().toInt()
            val codes = IntArray(11)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.of(unit)
                // Unlike the other shifts, this one adds three times the key plus the index to
                // each code unit.
                codes[index] = scheme.encode(scheme.decode(unit) + 3 * key + index)
                index++
            }
            String(codes, 0, index)
        }
        val message = "$prefix$device$middle$status"
        val tag = run {
            val key = (SaltSource.seed() xor 0x5133).toShort().toInt()
            val step = (SaltSource.seed() xor 0x0f12).toShort().toInt()
            val codes = IntArray(28)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.of(unit)
                val mask = SeedTable.table[index % SeedTable.table.size].toInt()
                codes[index] = scheme.encode(scheme.decode(unit) - ((index * step + key) xor mask))
                index++
            }
            String(codes, 0, index)
        }
        developerLogger.i(tag, message)

        val g6CommunicationError = G6CommunicationError.Disconnected(status)
        delegate.onDisconnect(g6CommunicationError)
        if (wakeLock.isHeld) wakeLock.release()

        if (transmitterId.isNotBlank() && isActive) {

            // Key metadata is dropped when authentication has no bond or when the cached device is
            // missing from the manager's connected-devices list.
            if (!authentication.isBonded || !isDeviceBonded(cacheDelegate.currentDevice)) {

                val bondMessage = run {
                    val key = (RandomSource.seed() xor 0x23a0).toShort().toInt()
                    val codes = IntArray(42)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val unit = cursor.next()
                        val scheme = CodeUnitScheme.of(unit)
                        val mask = SeedTable.table[index % SeedTable.table.size].toInt()
                        codes[index] = scheme.encode(scheme.decode(unit) - (mask xor (key + index)))
                        index++
                    }
                    String(codes, 0, index)
                }
                developerLogger.i(tag, bondMessage)

                cacheDelegate.appKeyMetadata = null
            }

            // For the four failure codes, the saved session time is restored and an unfinished
            // services coroutine is cancelled before the reconnect starts.
            if (isFailure(status)) {
                connectedAtMillis = lastSessionStartMillis
                val failurePrefix = run {
                    val key = (KeySource.seed() xor 0x2130).toShort().toInt()
                    val offset = (KeySource.seed() xor 0x6676).toShort().toInt()
                    val codes = IntArray(58)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val unit = cursor.next()
                        val scheme = CodeUnitScheme.of(unit)
                        codes[index] = scheme.encode(scheme.decode(unit) + key + index + offset)
                        index++
                    }
                    String(codes, 0, index)
                }
                developerLogger.w(tag, "$failurePrefix$status")

                servicesJob?.let {
                    if (!it.isCompleted) {
                        servicesJob?.cancel()
                    }
                }
            }

            // Replaces any earlier reconnect job. scanOrReConnect launches its own coroutine, so
            // this job finishes almost immediately.
            communicationJob = launch {
                scanOrReConnect()
            }
        } else {
            developerLogger.w(tag, TokenDecoder.decode("", (SeedProvider.seed() xor 0xadf7).toShort()))
        }
    }

    // GATT status codes that count as a failed connection.
    internal fun isFailure(status: Int): Boolean {
        // Only these exact values count as failures. Any other status, including 0, leaves the
        // services coroutine running and keeps connectedAtMillis.
        return status == 8
                || status == 62
                || status == 34
                || status == 133
    }

    /**
     * Repeats the bookkeeping from connectToDevice. This way, connections that the manager
     * completes on its own (for example through autoConnect) also refresh connectedAtMillis and
     * bonded.
     */
    override fun didConnectPeripheral(device: IBleDevice) {
        val tag = MessageDecoder.decode("", (MaskSource.seed() xor 0x8b30).toShort())
        val message = run {
            val key = (SeedProvider.seed() xor 0xd3ac).toShort().toInt()
            val offset = (SeedProvider.seed() xor 0x962b).toShort().toInt()
            val codes = IntArray(9)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.of(unit)
                codes[index] = scheme.encode(scheme.decode(unit) + key + index - offset)
                index++
            }
            String(codes, 0, index)
        }
        developerLogger.v(tag, message)

        delegate.onConnect()

        connectedAtMillis = startMillis
        bonded = authentication.isBonded && isActive
    }

    /**
     * Logs the transition, then acts only when the device is the cached one. A bond lost during
     * pairing cancels the pending work in the services coroutine. A bond lost from any other state
     * closes GATT and scans or reconnects.
     */
    override fun didBondStateChanged(device: IBleDevice, newState: BleBondState, oldState: BleBondState) {
        val name = device.name
        val prefix = run {
            val key = (SeedGenerator.seed() xor 0xed46).toShort().toInt()
            val step = (SeedGenerator.seed() xor 0xbfd9).toShort().toInt()
            val codes = IntArray(23)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.of(unit)
                val mask = SeedTable.table[index % SeedTable.table.size].toInt()
                // Here the mask is XORed with twice the key plus index times step, and the result
                // is added to each code unit.
                codes[index] = scheme.encode(scheme.decode(unit) + (mask xor (key + key + index * step)))
                index++
            }
            String(codes, 0, index)
        }
        val middle = NameDecoder.decode("", (NonceSource.seed() xor 0x78c1).toShort())
        val beforeOldState = run {
            val key = (NonceSource.seed() xor 0x7b14).toShort().toInt()
            val step = (NonceSource.seed() xor 0x6bda).toShort().toInt()
            val codes = IntArray(28)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.of(unit)
                codes[index] = scheme.encode(scheme.decode(unit) - ((index * step) xor key))
                index++
            }
            String(codes, 0, index)
        }
        val message = "$prefix$name$middle$newState$beforeOldState$oldState"
        val tag = FormatDecoder.decode("", (SeedGenerator.seed() xor 0xd6c0).toShort())
        developerLogger.i(tag, message)

        val address = device.address
        // String.equals(null) is false, so with no cached device every bond change is ignored.
        if (address.equals(cacheDelegate.currentDevice?.address)) {

            delegate.onBondStateChange(newState)

            if (newState == BleBondState.None) {
                // The change went from Bonding to None, meaning a pairing attempt did not
                // complete.
                if (oldState == BleBondState.Bonding) {
                    developerLogger.i(tag, SeedTable.decode("", (NonceSource.seed() xor 0x532d).toShort()))

                    servicesJob?.let {
                        if (!it.isCompleted) {
                            // cancelChildren stops only the coroutines started inside the services
                            // job, such as the failure notification. The job itself is not
                            // cancelled.
                            it.cancelChildren()
                        }
                    }
                } else {
                    // An existing bond was removed, so the GATT connection is closed before
                    // scanOrReConnect looks for the device again.
                    bleManager.closeAndClearGatt()
                    scanOrReConnect()
                }
            }
        }
    }

    /**
     * Returns true only when a device in the manager's connected list, queried with an empty
     * filter, matches both the name and the address of the given device. A null device returns
     * false.
     */
    private fun isDeviceBonded(device: IBleDevice?): Boolean {

        return device?.let {
            bleManager.getConnectedDevicesList(emptyArray()).any { connectedDevice ->
                device.name.equals(connectedDevice.name) && device.address.equals(connectedDevice.address)
            }

        } ?: false
    }

    /**
     * Acquires the wake lock with a timeout, gives the communication channel to the command
     * helper, then launches the authentication check as servicesJob.
     */
    override fun onServicesDiscovered(communication: IBleCommunication) {
        val message = MessageDecoder.decode("", (SeedProvider.seed() xor 0x8dac).toShort())
        val tag = TagDecoder.decodeKeyed(
            "",
            (SeedProvider.seed() xor 0x9bb8).toShort(),
            (SeedProvider.seed() xor 0xec7e).toShort()
        )
        developerLogger.v(tag, message)

        wakeLock.acquire(wakeLockTimeoutMillis)

        val prefix = run {
            val key = (MaskSource.seed() xor 0xfb73).toShort().toInt()
            val offset = (MaskSource.seed() xor 0xb14c).toShort().toInt()
            val codes = IntArray(27)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.of(unit)
                codes[index] = scheme.encode(scheme.decode(unit) - (key + index) - offset)
                index++
            }
            String(codes, 0, index)
        }
        val suffix = run {
            val key = (SeedRandom.seed() xor 0x6f01).toShort().toInt()
            val offset = (SeedRandom.seed() xor 0x5a72).toShort().toInt()
            val codes = IntArray(14)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.of(unit)
                codes[index] = scheme.encode(scheme.decode(unit) - (key + index) + offset)
                index++
            }
            String(codes, 0, index)
        }
        developerLogger.i(tag, "$prefix$wakeLockTimeoutMillis$suffix")

        commandHelper.setBleCommunication(communication)

        servicesJob = launch {
            var bondMessage: String
            var authState: AuthState? = null

            // Streaming starts, and the coroutine waits for an auth status, only when
            // authentication is both bonded and encrypted. Otherwise authState stays null, which
            // is handled like a key match.
            if (authentication.isBonded && authentication.isEncryptionEstablished) {
                streamingService.start()
                authState = streamingService.waitForAuthStatus()
            }

            val logger = developerLogger
            val tag = "G6TxController"
            val delegate = delegate
            val address = getCurrentDeviceAddress()

            bondMessage = "$address B:${authentication.isBonded} C:${authentication.isEncryptionEstablished}"

            // The when builds the log line and also runs the side effects for rejected keys and
            // unauthenticated links. Unmatched states produce an empty message.
            val message = when {
                authState == null -> "fast-path resolves that: $bondMessage"

                authState == AuthState.KEY_MATCH -> "fast-path resolves that: $bondMessage"

                (authState == AuthState.KEY_NOMATCH || authState == AuthState.KEY_BADLY_FORMATTED) && (isActive) -> {

                    authentication.clearBondState()

                    cacheDelegate.appKeyMetadata = null

                    bleManager.closeAndClearGatt()

                    // Launched as a child of this coroutine so the notification does not hold up
                    // the cleanup that follows. A cancelChildren on the services job stops it.
                    launch {
                        delegate.deviceFailedToActivate(address)
                    }
                    ignoreAllCommands()
                    cacheDelegate.stopTimer()

                    scanOrReConnect()

                    "authState == $bondMessage - previous session time, $connectedAtMillis seconds connected after warm up"
                }

                (authState == AuthState.NOT_AUTHENTICATED) ||
                        (authState == AuthState.REQUESTED_PAIRING && servicesJob?.isCancelled == true) -> {

                    // Reads the address again into a new local that shadows the one read before
                    // the when.
                    val address = getCurrentDeviceAddress()

                    authentication.clearBondState()
                    clearActiveConnection()
                    commandHelper.stop()
                    streamingService.stop()

                    // Reports the adapter status again so the delegate learns that the link has
                    // been dropped back to an unauthenticated state.
                    delegate.centralStatusChanged(bleManager.centralBluetoothStatus)

                    "authenticate $address ?: $bondMessage"
                }
                else -> ""
            }

            logger.v(tag, message)

            // Follow-up work runs for a null auth status, a key match, no authentication, or a
            // pairing request after cancellation. Rejected keys never reach it.
            if (authState == null ||
                authState == AuthState.KEY_MATCH ||
                authState == AuthState.NOT_AUTHENTICATED ||
                (authState == AuthState.REQUESTED_PAIRING && servicesJob?.isCancelled == true)
            ) {
                startLocationServicesTimer()

                // An unauthenticated link still starts the location timer but does not request
                // static info.
                if (authState != AuthState.NOT_AUTHENTICATED) {
                    queueCommand(commandHelper.requestG6StaticInfo())
                }
            }
        }
    }

    /**
     * This method queue a command and calls to [CommandQueue.queueCommand()]
     * @param command - [UserCommand]
     */
    private fun queueCommand(command: UserCommand) {
        // A non-immediate command sent while inactive is dropped without any delegate callback.
        if (command.priority() != Priority.IMMEDIATE && !isActive) {
            return
        }

        val userCommand = commandQueue.queueCommand(command)

        // A null result from the queue, or a command whose event value type is Void, is reported
        // as already in progress. Otherwise a coroutine waits for the result and reports it.
        if (userCommand != null && userCommand.event.valueType != Void::class.java) {

            launch {

                // A missing result ends the coroutine with no callback at all.
                val value = userCommand.getResult(0)?.value

                if (value == null) {
                    return@launch
                }

                when(value) {
                    SubmissionState.Done, SubmissionState.IgnoredExpired -> {

                        userCommandDelegate.onValueReceived(value, command)
                    }
                    // A failed submission is reported as a timeout only while active. Every other
                    // unexpected state is logged and reported as a timeout regardless.
                    SubmissionState.Failed -> {

                        if (isActive) {
                            userCommandDelegate.onTimedOut(command)
                        }
                    }
                    else -> {
                        developerLogger.v("G6TxController", "➤➤ Submission state for ${command.javaClass.simpleName}: $value")

                        userCommandDelegate.onTimedOut(command)
                    }

                }
            }
        } else {
            userCommandDelegate.onAlreadyInProgress(command)
        }
    }

    /**
     * Ignores ids that are not in the queue. It forwards the command's value, adds the backfill or
     * bonded-list handling for those events, then advances the queue when more commands are
     * waiting. subState is not read.
     */
    fun userCommandUpdated(subState: SubmissionState, commandId: UUID) {

        val command = commandQueue.getCommand(commandId) ?: return
        val originalValue = command.getValue()

        developerLogger.v("G6TxController", "➤➤ userCommandUpdatedOnMainThread, value type: $originalValue")
        userCommandDelegate.onValueReceived(originalValue, command)

        when {
            command.event == EventType.Backfill -> {
                // The cast is nullable, so a missing value reaches backfillUpdated as null instead
                // of throwing.
                userCommandDelegate.backfillUpdated(command.currentSequenceNumber, originalValue as BackfillSample?)
            }
            command.event == EventType.BondedDeviceList -> {
                SharedAnalytics.getInstance().updateActiveDeviceCountStored(originalValue as BondedDeviceListRx?)
            }
        }

        if (commandQueue.hasPendingCommands) {
            commandHelper.processNextCommand()
        }
    }

    /**
     * Registered by setStreamingService as the streaming service's auth callback. Only a
     * successful update acts: it activates the device and stores the pairing identifier, which is
     * null when no device info is cached.
     */
    fun authenticationUpdated(msg: AuthenticationUpdate) {
        developerLogger.v("G6TxController", "➤➤ authenticationUpdated: $msg")

        when (msg) {
            is AuthenticationUpdate.Successful -> {
                onDeviceActivated()

                cacheDelegate.updatePairingIdentifier(getG6DeviceInfo()?.pairingIdLow?.toInt())
            }
            else -> {}
        }
    }

    /**
     * Starts the cache timer, then reports the activated address and the current client commands.
     * Both authentication success and scanOrReConnect call it.
     */
    fun onDeviceActivated() {
        cacheDelegate.startTimer()

        delegate.onDeviceActivated(getCurrentDeviceAddress())

        delegate.deviceActivationStatusUpdated(commandQueue.clientCommands)
    }

    /**
     * Acts only when the cached active connection equals "none", ignoring case. It then clears the
     * value, resets the transient-disconnect count and, after a first reconnect has been seen,
     * reports success and stops auto-reconnect.
     */
    private fun clearActiveConnection() {
        if ("none".equals(cacheDelegate.activeConnection, ignoreCase = true)) {
            cacheDelegate.activeConnection = null
            cacheDelegate.consecutiveTransientDisconnectCount = 0

            if (cacheDelegate.observedFirstReconnect) {
                delegate.reconnectAchieved()
                bluetoothHelper.stopAutoReconnect()
            }
        }
    }

    private fun onComplete() {

        userCommandDelegate.onKeyNoMatch()
    }

    /**
     * Logs the expiry and validity flags, then removes the command. It forwards a non-null error
     * only while active, and always finishes through onComplete, which calls onKeyNoMatch.
     */
    fun userCommandFailed(command: UserCommand, callback: ExecutionCallback) {
        val message = "Expired:${callback.isExpired}+Valid:${callback.isValid()}"

        developerLogger.e("G6TxController", "➤➤ userCommandFailed: ${command.event.toString()}: $message")

        commandQueue.remove(command)

        if (isActive) {
            callback.error?.let {
                userCommandDelegate.onError(it)
            }
        }

        onComplete()
    }

    fun getG6DeviceInfo(): G6DeviceInfo? {
        return cacheDelegate.g6DeviceInfo
    }

    /**
     * check if device is updating firmware
     */
    fun getIsUpdatingFirmware(): Boolean {
        return getG6FirmwareUpdateStatus()?.isUpdating ?: false
    }

    fun getG6StaticInfo(): G6StaticInfo? {
        return cacheDelegate.g6StaticInfo
    }

    fun getG6FirmwareUpdateStatus(): FirmwareUpdateStatus? {
        return cacheDelegate.g6FirmwareUpdateStatus
    }

    fun getCurrentDevice(): IBleDevice? {
        return cacheDelegate.currentDevice
    }

    /**
     * The cache delegate computes the offset from the system time's current date, and may return
     * null.
     */
    fun getTimeOffset(): Int? {
        return cacheDelegate.calculateTimeOffsetSeconds(systemTime.date())
    }

    /**
     * Converts the cached session length to UInt, or returns null when no static info is cached.
     */
    fun getSessionLengthSeconds(): UInt? {
        return getG6StaticInfo()?.sessionLengthSeconds?.toUInt()
    }

    fun getWarmUpLengthSeconds(): UInt? {
        return getG6StaticInfo()?.warmUpLengthSeconds?.toUInt()
    }

    val transmitterTimeOffsetSeconds: UInt?
        get() = cacheDelegate.timeOffsetSeconds

    /**
     * Requires a cached session length, a positive time offset, and either a cached session start
     * below UInt.MAX_VALUE or a pending start command. Without these it returns 0.
     */
    val sessionRemainingSeconds: UInt
        get() {
            val sessionLengthSeconds = getG6StaticInfo()?.sessionLengthSeconds
            if (sessionLengthSeconds != null && transmitterTimeOffsetSeconds != null) {
                if (transmitterTimeOffsetSeconds!! > 0u &&
                    (cacheDelegate.sessionStartTime < UInt.MAX_VALUE || commandQueue.isStartPending())) {
                    // a pending start command takes precedence over the cached session start
                    val sessionStartTime = commandQueue.pendingStartCommand?.let {
                        maxOf(0u, TimeUnit.MILLISECONDS.toSeconds(it.timestampMillis).toUInt() - transmitterTimeOffsetSeconds!!)
                    } ?: cacheDelegate.sessionStartTime
                    // Transmitter time is the current time in seconds minus the offset. For
                    // example, 1,000,900,000 ms with an offset of 1,000,000 s gives 900.
                    val transmitterTime = TimeUnit.MILLISECONDS.toSeconds(systemTime.date().time).toUInt() -
                            transmitterTimeOffsetSeconds!!
                    // Remaining time is the length minus the time elapsed since the session start,
                    // floored at 0. For example, a length of 864,000 with a start of 100 and a
                    // transmitter time of 900 gives 863,200.
                    return maxOf(0L, sessionLengthSeconds.toLong() - (transmitterTime - sessionStartTime).toLong()).toUInt()
                }
            }
            return 0u
        }

    /**
     * Uses the same start and transmitter-time rules as sessionRemainingSeconds, but subtracts
     * from the warm-up length. For example, a warm-up of 7,200 with 800 seconds elapsed gives
     * 6,400.
     */
    val warmUpRemainingSeconds: UInt
        get() {
            val warmUpLengthSeconds = getG6StaticInfo()?.warmUpLengthSeconds
            if (warmUpLengthSeconds != null && transmitterTimeOffsetSeconds != null) {
                if (transmitterTimeOffsetSeconds!! > 0u &&
                    (cacheDelegate.sessionStartTime < UInt.MAX_VALUE || commandQueue.isStartPending())) {
                    // a pending start command takes precedence over the cached session start
                    val sessionStartTime = commandQueue.pendingStartCommand?.let {
                        maxOf(0u, TimeUnit.MILLISECONDS.toSeconds(it.timestampMillis).toUInt() - transmitterTimeOffsetSeconds!!)
                    } ?: cacheDelegate.sessionStartTime
                    val transmitterTime = TimeUnit.MILLISECONDS.toSeconds(systemTime.date().time).toUInt() -
                            transmitterTimeOffsetSeconds!!
                    return maxOf(0L, warmUpLengthSeconds.toLong() - (transmitterTime - sessionStartTime).toLong()).toUInt()
                }
            }
            return 0u
        }

    /**
     * Needs only a positive offset, not a session start: runtime is counted from transmitter time
     * zero.
     */
    val maxRuntimeRemainingSeconds: UInt
        get() {
            val maxRuntimeSeconds = getG6StaticInfo()?.maxRuntimeSeconds
            if (maxRuntimeSeconds != null && transmitterTimeOffsetSeconds != null) {
                if (transmitterTimeOffsetSeconds!! > 0u) {
                    val transmitterTime = TimeUnit.MILLISECONDS.toSeconds(systemTime.date().time).toUInt() -
                            transmitterTimeOffsetSeconds!!
                    // For example, a maximum runtime of 8,640,000 with a transmitter time of 900
                    // gives 8,639,100. A transmitter time past the maximum gives 0.
                    return maxOf(0L, maxRuntimeSeconds.toLong() - transmitterTime.toLong()).toUInt()
                }
            }
            return 0u
        }

    val clientCommands
        get() = commandQueue.clientCommands

    fun isStartPending(): Boolean {
        return commandQueue.isStartPending()
    }

    fun isStopPending(): Boolean {
        return commandQueue.isStopPending()
    }

    /**
     * The underscore-prefixed accessors return collaborators and state exactly as stored. Reading
     * a lateinit one before it is assigned throws UninitializedPropertyAccessException.
     */
    fun _getAuthentication(): Authentication {
        return authentication
    }

    fun _getCacheDelegate(): G6TxControllerCacheDelegate {
        return cacheDelegate
    }

    fun _getBluetoothHelper(): BluetoothHelper {
        return bluetoothHelper
    }

    fun _getBleManager(): IBleManager {
        return bleManager
    }

    fun _getCommandHelper(): G6CommandHelper {
        return commandHelper
    }

    fun _getWakeLock(): PowerManager.WakeLock {
        return wakeLock
    }

    fun _getDelegate(): G6Delegate {
        return delegate
    }

    fun _getg6TxControllerOnServicesDeviceServiceJob(): Job? {
        return servicesJob
    }

    fun _getg6TxControllerOninitialScanJob(): Job? {
        return communicationJob
    }

    fun _getProfile(): G6Profile {
        return profile
    }

    fun _getTransmitterId(): String {
        return transmitterId
    }

    /**
     * Reads the id kept in the cache, which can differ from the one passed to setTransmitterId.
     */
    fun _getCurrentTransmitterId(): String {
        return cacheDelegate.transmitterId
    }

    fun _getCurrentDevice(): IBleDevice?{
        return cacheDelegate.currentDevice
    }

    fun _getCommandQueue(): CommandQueue {
        return commandQueue
    }

    /**
     * Registers authenticationUpdated on the new service. It must run before resetState or
     * onServicesDiscovered, since both use the service.
     */
    fun setStreamingService(streamingService: StreamingService) {
        this.streamingService = streamingService
        this.streamingService.onAuthStatusCallback = this::authenticationUpdated
    }

    fun _getStreamingService(): StreamingService {
        return streamingService
    }

    fun _isBonded(): Boolean {
        return bonded
    }

    /**
     * Stops any running scan first, so the low-power scan replaces it.
     */
    fun scanNow() {
        bleManager.stopScan()
        startLowPowerScan()
    }

    /**
     * Connects with the manager's default arguments. Unlike connectToDevice, it skips the
     * onConnect notification and the bonded update.
     */
    fun connectNow(device: IBleDevice) {
        launch {
            bleManager.connectToDevice(device)
        }
    }

    /**
     * Zeroes the session timestamps, then in a coroutine reports the adapter status, waits one
     * second, updates the analytics count and starts the low-power scan.
     */
    private fun startLowPowerScan() {

        if (connectedAtMillis > 0) {
            connectedAtMillis = 0L
            lastSessionStartMillis = 0L
        }

        // CoroutineScope() adds a fresh Job, so this coroutine is held by neither servicesJob nor
        // communicationJob, and resetState does not cancel it.
        CoroutineScope(coroutineContext).launch {
            delegate.centralStatusChanged(bleManager.centralBluetoothStatus)
            delay(1000)

            SharedAnalytics.getInstance().updateActiveDeviceCountStored()

            bleManager.startLowPowerScan(true, emptyArray())

            // When a device is cached, it connects right away with autoConnect false. When none is
            // cached, it clears the bonding instead.
            getCurrentDevice()?.let {
                connectToDevice(it, false)
            } ?: authentication.clearBonding()
        }
    }

    /**
     * Does nothing when no device is cached. A connected and bonded device repeats activation only
     * while an unfinished services job exists and connectedAtMillis is above -1. Any other case
     * clears the bond state and scans.
     */
    internal fun scanOrReConnect() {
        launch {
            cacheDelegate.currentDevice?.let { device ->
                if (isDeviceBonded(device) && authentication.isBonded) {
                    servicesJob?.let {
                        if (!it.isCompleted && connectedAtMillis > -1) {
                            onDeviceActivated()
                        }
                    }
                } else {
                    authentication.clearBondState()
                    startLowPowerScan()
                }
            }
        }
    }

    /**
     * Returns the same value as getIsUpdatingFirmware, read from the cached firmware update
     * status.
     */
    fun getUpdatingFirmware(): Boolean {
        return getG6FirmwareUpdateStatus()?.isUpdating ?: false
    }

}
