/*
 * Drives one transmitter over Bluetooth LE: it scans for the transmitter by advertised name,
 * connects, and after service discovery runs one query pass before asking the transmitter to
 * disconnect. The query pass reads static info and transmitter time, sends queued user commands,
 * then fetches an EGV reading, calibration bounds, backfill and diagnostics, and battery status.
 * The controller is the BLE manager's delegate, so scan, adapter, bond, connection and service
 * events arrive through its callbacks and trigger the next step. User commands are queued and
 * persisted through the cache delegate, and are only sent during the next query pass. Results and
 * errors go out through G6Delegate, and session times are kept in transmitter seconds using a
 * cached offset to system time.
 */
package com.fendaria.coresdk.transmitter

import android.content.Context
import android.os.PowerManager
import com.fendaria.coresdk.blecommunication.BleAdapterState
import com.fendaria.coresdk.blecommunication.BleBondState
import com.fendaria.coresdk.blecommunication.BleManager
import com.fendaria.coresdk.blecommunication.BluetoothHelper
import com.fendaria.coresdk.blecommunication.PairingPinStrategy
import com.fendaria.coresdk.blecommunication.PermissionHelper
import com.fendaria.coresdk.blecommunication.ScanResult
import com.fendaria.coresdk.blecommunication.SubscriptionType
import com.fendaria.coresdk.blecommunication.error.BleException
import com.fendaria.coresdk.blecommunication.error.ErrorState
import com.fendaria.coresdk.blecommunication.protocol.IBleCommunication
import com.fendaria.coresdk.blecommunication.protocol.IBleDevice
import com.fendaria.coresdk.blecommunication.protocol.IBleManager
import com.fendaria.coresdk.blecommunication.protocol.IBleManagerDelegate
import com.fendaria.coresdk.blecommunication.util.log.LoggingApi
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.transmitter.auth.AuthBondStrategy
import com.fendaria.coresdk.transmitter.auth.Authentication
import com.fendaria.coresdk.transmitter.command.CommandQueue
import com.fendaria.coresdk.transmitter.command.EventType
import com.fendaria.coresdk.transmitter.command.G6CommandHelper
import com.fendaria.coresdk.transmitter.command.G6Diagnostic
import com.fendaria.coresdk.transmitter.command.G6TransmitterStatusCode
import com.fendaria.coresdk.transmitter.command.G6UserCommandDelegate
import com.fendaria.coresdk.transmitter.command.SensorCode
import com.fendaria.coresdk.transmitter.command.StreamException
import com.fendaria.coresdk.transmitter.command.StreamingService
import com.fendaria.coresdk.transmitter.command.TxOpcode
import com.fendaria.coresdk.transmitter.command.TxTimeResponse
import com.fendaria.coresdk.transmitter.command.UserCommand
import com.fendaria.coresdk.transmitter.command.versionString
import com.fendaria.coresdk.transmitter.error.BluetoothAdapterStateException
import com.fendaria.coresdk.transmitter.error.ScannerAccessException
import com.fendaria.coresdk.transmitter.persistence.G6TxControllerCacheDelegate
import com.fendaria.coresdk.transmitter.protocol.SystemTimeProtocol
import com.fendaria.coresdk.transmitter.util.LocationServicesHelper
import com.fendaria.coresdk.transmitter.util.toSeconds
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.ExperimentalUnsignedTypes
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.launch
import support.CharCursor
import app.loader.CodeUnitScheme
import app.loader.CryptoUtils
import support.KeyTable
import app.loader.SeedRandom
import app.loader.SeedTable
import app.loader.___3
import app.loader._u1ac6_
import app.loader._u1acdu1ac4
import app.loader._u1adcu1aca
import app.loader.u865u1ac0
import app.loader._u1ac0u1ac4
import app.loader._u1acc
import app.loader._u1acc_
import app.loader._u1ad3_
import app.loader._u1ad4u1acd
import app.loader._u1ad6u1ac0
import app.loader._u1ad9u871
import app.loader._u1adb
import app.loader._u1adc_
import app.loader.u862_
import app.loader.u867u1ac4
import app.loader.u868u1acd
import app.loader.u873_

/**
 * Implements IBleManagerDelegate so the BleManager it creates reports back to it, and
 * CoroutineScope so that query passes, disconnect handling and client session event requests run
 * as its own child coroutines.
 */
@ExperimentalUnsignedTypes
class G6TxController(
    private val appContext: Context,
    internal val g6TxControllerCacheDelegate: G6TxControllerCacheDelegate,
    protected val configuration: G6Configuration,
    internal val timeDelegate: SystemTimeProtocol,
    internal val delegate: G6Delegate,
    internal var g6UserCommandDelegate: G6UserCommandDelegate,
    internal val developerLogger: IDeveloperLogger,
    internal val pairingPinStrategy: PairingPinStrategy
) : IBleManagerDelegate, CoroutineScope {

    /**
     * GATT status codes checked by isFailure, plus log and scan-name strings built once when the
     * class loads.
     */
    companion object {
        /**
         * Status reported when a connection could not be established; one of the four codes
         * isFailure treats as a failed connection.
         */
        const val GATT_CONN_FAIL_ESTABLISH = 62
        const val GATT_CONN_LMP_TIMEOUT = 34
        const val GATT_CONN_TIMEOUT = 8
        const val GATT_ERROR = 133

        /**
         * Tag string computed once at class load from a helper call and a seed.
         */
        @JvmField
        val WAKELOCK_TAG: String = CryptoUtils.decodeText("", (SeedTable.seedValue() xor 0x26ae).toShort())

        // Rebuilds the string from its encoded code points, keyed by position.
        @JvmField
        val TARGET_ADVERTISED_NAME_PREFIX: String = run {
            // Two values from SeedRandom give a mask and a per-position step, so each position is
            // offset by index times step plus mask before the key is applied.
            val seed = SeedRandom.nextValue()
            val mask = ((seed.inv() or 0x2dcd) and (seed or 0xffffd232.toInt())).toShort()
            val stepSeed = SeedRandom.nextValue()
            val step = ((stepSeed.inv() and 0x11fe.inv()) or (0x11fe and stepSeed)).toShort()
            // Sized for at most six code points; String(codePoints, 0, index) keeps only the slots
            // the cursor actually filled. generateAdvertisedName puts this value in front of the
            // last two characters of the transmitter id.
            val codePoints = IntArray(6)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val codePoint = cursor.nextCodePoint()
                val scheme = CodeUnitScheme.forCodePoint(codePoint)
                val value = scheme.decode(codePoint)
                val keys = KeyTable.keys
                val key = keys[index % keys.size]
                val offset = index * step.toInt() + mask.toInt()
                codePoints[index] = scheme.encode(value - (key.toInt() xor offset))
                index++
            }
            String(codePoints, 0, index)
        }

        // Rebuilds the string from its encoded code points, keyed by position.
        @JvmField
        val TAG: String = run {
            // Here the per-position offset is just the seed plus the index, unlike the name prefix
            // above, which also multiplies the index by a step.
            val seed = (SeedTable.seedValue() xor 0x1d7).toShort()
            val codePoints = IntArray(28)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val codePoint = cursor.nextCodePoint()
                val scheme = CodeUnitScheme.forCodePoint(codePoint)
                val value = scheme.decode(codePoint)
                val keys = KeyTable.keys
                val key = keys[index % keys.size]
                val offset = seed.toInt() + index
                codePoints[index] = scheme.encode(value - (key.toInt() xor offset))
                index++
            }
            String(codePoints, 0, index)
        }
    }

    /**
     * Thrown by readTxTime when the transmitter reports a status other than Normal or LowBattery;
     * performQuery catches it separately so that it can try a private data download instead of
     * reporting a communication error.
     */
    data class TxStatusError(val status: Byte) : Exception()

    /**
     * A SupervisorJob lets one launched coroutine fail without cancelling its siblings or the
     * scope, and Dispatchers.IO keeps the BLE round trips off the main thread.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    /**
     * One profile instance is shared by authentication, the BLE manager, the command helper and
     * the streaming service, so all of them address the same characteristics.
     */
    internal var g6Profile = G6Profile()

    /**
     * Maps the pairing strategy to a bond strategy: AutoSetPin pairs with an app key PIN and no
     * user interaction, and NoPin uses the default bonding. The when covers both enum values, so
     * adding a strategy will not compile until it is mapped here.
     */
    internal var authentication = Authentication(
        txControllerCache = g6TxControllerCacheDelegate,
        g6Profile = g6Profile,
        developerLogger = developerLogger,
        bondStrategy = when (pairingPinStrategy) {
            PairingPinStrategy.AutoSetPin -> AuthBondStrategy.AppKeyPINNoUserInteraction
            PairingPinStrategy.NoPin -> AuthBondStrategy.Default
        }
    )

    /**
     * Adapts the BLE layer's LoggingApi to developerLogger. Each log call goes through the tag
     * getter, so the tag is rebuilt on every message instead of being stored.
     */
    private val bleComLogger = object : LoggingApi {
        override val tag: String
            get() {
                val key = _u1adcu1aca.`_᫄`()
                return ___3.`_᫋`(
                    "",
                    ((key.inv() and 0x2509) or (0x2509.inv() and key)).toShort(),
                    (_u1adcu1aca.`_᫄`() xor 0x2358).toShort()
                )
            }

        override fun v(message: String) = developerLogger.v(tag, message)

        override fun d(message: String) = developerLogger.d(tag, message)

        override fun i(message: String) = developerLogger.i(tag, message)

        override fun w(message: String) = developerLogger.w(tag, message)

        override fun e(message: String) = developerLogger.e(tag, message)
    }

    /**
     * 10 minutes
     */
    internal val wakeLockDuration = TimeUnit.MINUTES.toMillis(10)
    /**
     * Partial wake lock, which keeps the CPU running while the screen may be off. It is acquired
     * with a timeout when services are discovered and released in terminate only if it is still
     * held. Both the system service name and the lock tag are computed at runtime.
     */
    internal val wakeLock =
        (appContext.getSystemService(
            u865u1ac0.`_᫄`().let { key ->
                _u1ac6_.`_᫊`("", ((key.inv() and 0x49f.inv()) or (0x49f and key)).toShort())
            }
        ) as PowerManager).newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            _u1acdu1ac4.`_᫄`().let { key ->
                _u1ac6_.`_᫚`(
                    "",
                    ((key.inv() and 0x7ab5) or (0x7ab5.inv() and key)).toShort(),
                    (_u1acdu1ac4.`_᫄`() xor 0x581d).toShort()
                )
            }
        )
    /**
     * Passes this controller as the delegate, so every scan, connection and bond event of the
     * manager lands in the override methods below.
     */
    internal var bleManager: IBleManager = BleManager(
        appContext = appContext,
        profile = g6Profile,
        delegate = this,
        log = bleComLogger,
        pairingPinStrategy = pairingPinStrategy
    )

    internal var bonded: Boolean = true

    // transmitter seconds that must pass between two battery status reads
    private val batteryReadInterval: Long = TimeUnit.HOURS.toSeconds(12)
    /**
     * Set as the disconnect timeout when onDisconnect sees one of the isFailure status codes.
     */
    internal val immediateDisconnectTimeoutMillis: Long = 0L
    internal val shortDisconnectTimeoutMillis: Long = 3000L
    internal val longDisconnectTimeoutMillis: Long = 6000L
    /**
     * Starts at the short value and is lowered to zero after a failed connection status;
     * DisconnectTimeout receives the controller and can read it.
     */
    internal var disconnectTimeoutMillis: Long = shortDisconnectTimeoutMillis
    internal var shouldReconnect: Boolean = false
    /**
     * Read from the cache when the controller is built; init rejects a blank value.
     */
    var transmitterId: String = g6TxControllerCacheDelegate.txId
    /**
     * The queue is built from the persisted client commands, so commands queued before a restart
     * are still sent. It keeps the user command delegate held at construction, even if
     * g6UserCommandDelegate is reassigned later.
     */
    internal val commandQueue = CommandQueue(
        g6UserCommandDelegate, g6TxControllerCacheDelegate.g6ClientCommands
    )

    /**
     * Job of the running query pass; onDisconnect and terminate cancel it.
     */
    internal var communicationJob: Job? = null
    /**
     * Pending post-disconnect work; onConnect cancels it so that a fast reconnect does not run it.
     */
    internal var onDisconnectJob: Job? = null

    /**
     * Acts only when the value actually changes and the adapter is on. If the adapter is off,
     * onStateChange calls setActiveState(true) later, once the adapter reports On while isActive
     * is true.
     */
    var isActive: Boolean = false
        set(value) {
            val stateChanged = field != value
            field = value
            if (stateChanged && bleManager.bleAdapterState == BleAdapterState.On) {
                setActiveState(field)
            }
        }

    internal var bluetoothHelper = BluetoothHelper(appContext)
    /**
     * Created lazily, so it exists only after first use. Init uses it only when BLE permissions
     * are granted, but terminate always touches it, which creates it if needed. Location services
     * turning off stops a running scan, and turning them on restarts it.
     */
    internal val locationServicesHelper: LocationServicesHelper by lazy {
        LocationServicesHelper(appContext).apply {
            locationServicesTurnedOff = StopScanIfActive(this@G6TxController)
            locationServicesTurnedOn = RestartScan(this@G6TxController)
        }
    }

    /**
     * Assigned in init because the constructor needs configuration and the cache delegate.
     */
    internal var streamingService: StreamingService

    internal var commandHelper: G6CommandHelper

    init {
        // Fails construction with IllegalArgumentException; the message lambda only runs when the
        // id is blank.
        require(transmitterId.isNotBlank()) {
            val first = _u1acdu1ac4.`_᫄`()
            val second = _u1acdu1ac4.`_᫄`()
            ___3.`_᫋`(
                "",
                ((first.inv() or 0xffff9121.toInt()) and (first or 0x6ede)).toShort(),
                ((second.inv() and 0x72) or (0x72.inv() and second)).toShort()
            )
        }

        streamingService = StreamingService(
            configuration = configuration,
            repository = g6TxControllerCacheDelegate,
            developerLogger = developerLogger
        )

        // Every command helper request goes to the profile's control point; its bleCommunication
        // is set at the start of each query pass.
        commandHelper = G6CommandHelper(
            endpoint = g6Profile.controlPoint
        )

        // Location monitoring starts only with BLE permissions, so a controller built without them
        // never registers those callbacks here.
        if (PermissionHelper().hasBlePermissions(appContext = appContext)) {
            locationServicesHelper.initialize()
        }
    }


    /**
     * Appends the last two characters of the id to the prefix, so id ABC123 gives the prefix
     * followed by 23. takeLast(2) on an id shorter than two characters returns the whole id.
     */
    internal fun generateAdvertisedName(transmitterId: String): String =
        TARGET_ADVERTISED_NAME_PREFIX + transmitterId.takeLast(2)

    // GATT status codes that count as a failed connection.
    internal fun isFailure(status: Int): Boolean {
        // Matches 8, 34, 62 or 133; any other status, including a normal disconnect, keeps the
        // current disconnect timeout.
        return status == GATT_CONN_TIMEOUT ||
            status == GATT_CONN_FAIL_ESTABLISH ||
            status == GATT_CONN_LMP_TIMEOUT ||
            status == GATT_ERROR
    }

    /**
     * Returns a snapshot copy, so callers cannot change the queue through it.
     */
    val pendingCommands: List<UserCommand>
        get() = commandQueue.clientCommands.toList()

    val isStartPending: Boolean
        get() = commandQueue.isStartPending

    val isStopPending: Boolean
        get() = commandQueue.isStopPending

    fun getG6StaticInfo(): G6StaticInfo? = g6TxControllerCacheDelegate.g6StaticInfo

    val transmitterTimeOffsetSeconds: UInt?
        get() = g6TxControllerCacheDelegate.timeOffsetSeconds

    // Transmitter time now, or null while the offset to the system time is not known.
    private fun currentTxTimeSeconds(): UInt? {
        // Returns null for both a missing offset and an offset of zero. With system time 1000000 s
        // and offset 900000, transmitter time is 100000; a negative result is clamped to 0.
        val offset = transmitterTimeOffsetSeconds?.takeIf { it > 0u } ?: return null
        return (timeDelegate.date().toSeconds() - offset.toLong()).coerceAtLeast(0L).toUInt()
    }

    // Session start in transmitter time; a pending start command takes precedence over the cached session start.
    private fun sessionStartTxTimeSeconds(): UInt? {
        // A missing offset gives null, but here an offset of zero is accepted.
        val offset = transmitterTimeOffsetSeconds ?: return null
        commandQueue.pendingStartCommand?.let {
            // Converts the queued start timestamp from milliseconds to seconds and subtracts the
            // offset. A start at 950000000 ms with offset 900000 gives 50000 transmitter seconds.
            return (TimeUnit.MILLISECONDS.toSeconds(it.timestampMillis) - offset.toLong()).coerceAtLeast(0L).toUInt()
        }
        // UInt.MAX_VALUE in the cache is treated as no session and gives null.
        return g6TxControllerCacheDelegate.sessionStartTime.takeIf { it < UInt.MAX_VALUE }
    }

    /**
     * Returns 0 when the transmitter time, the length or the start is unknown. With length 864000,
     * start 100000 and now 400000, elapsed is 300000 and the result is 564000. If now is not after
     * the start, elapsed is 0 and the full length is returned; the result never goes below 0.
     */
    private fun remaining(length: UInt?, since: UInt?): UInt {
        val now = currentTxTimeSeconds() ?: return 0u
        if (length == null || since == null) return 0u
        val elapsed = if (now > since) now - since else 0u
        return if (length > elapsed) length - elapsed else 0u
    }

    val timeRemainingInSession: UInt
        get() = remaining(getG6StaticInfo()?.sessionLengthSeconds, sessionStartTxTimeSeconds())

    val timeRemainingInWarmup: UInt
        get() = remaining(getG6StaticInfo()?.warmUpLengthSeconds, sessionStartTxTimeSeconds())

    /**
     * Counts from transmitter time 0, so the result is the maximum runtime minus the current
     * transmitter time.
     */
    val transmitterLifeRemaining: UInt
        get() = remaining(getG6StaticInfo()?.maxRuntimeSeconds, 0u)

    /**
     * Runs in its own coroutine and does not wait for it; the helper uses whatever
     * bleCommunication the last query pass set.
     */
    fun getClientSessionEvent(eventType: EventType) {
        launch { commandHelper.getClientSessionEvent(eventType) }
    }

    /**
     * Timestamps use system milliseconds from timeDelegate. The command is only queued and
     * persisted here; it reaches the transmitter during the next query pass.
     */
    fun calibrate(meterValue: UInt) {
        queueUserCommand(UserCommand.CalibrateCommand(timeDelegate.date().time, meterValue))
    }

    fun startSensor(sensorCode: SensorCode, mode: UserCommand.CommandType?) {
        val time = timeDelegate.date().time
        queueUserCommand(UserCommand.StartSensor(time, mode, sensorCode))
    }

    fun stopSensor() {
        // The flag is set in the cache before the stop command is queued.
        g6TxControllerCacheDelegate.privateDataDownloadFlag = true
        queueUserCommand(UserCommand.StopSensor(timeDelegate.date().time))
    }

    /**
     * Each queued command is persisted at once, so it survives a restart before the next
     * connection.
     */
    private fun queueUserCommand(command: UserCommand) {
        commandQueue.queueCommand(command)
        processQueue()
    }

    // Persists the client commands currently held by the command queue.
    private fun processQueue() {
        // Writes a copy of the queue's current commands to the cache. It is called after queuing
        // and after commandQueue.process, so sent commands are no longer stored.
        g6TxControllerCacheDelegate.g6ClientCommands = commandQueue.clientCommands.toList()
    }

    /**
     * With a cached device that is bonded, activating connects with autoReconnect true and
     * deactivating disconnects it. Otherwise activating scans for the advertised name and
     * deactivating stops the scan. Throws BluetoothAdapterStateException when a bonded device must
     * connect but the adapter is off, and turns a scanner IllegalStateException into
     * ScannerAccessException.
     */
    internal fun setActiveState(isActive: Boolean) {
        val device = g6TxControllerCacheDelegate.currentDevice
        if (device != null && isDeviceBonded(device)) {
            if (isActive) {
                if (bleManager.bleAdapterState == BleAdapterState.Off) {
                    throw BluetoothAdapterStateException()
                }
                connect(device, true)
                return
            }
            bleManager.disconnect(device)
            return
        }
        if (isActive) {
            try {
                bleManager.startScan(generateAdvertisedName(transmitterId))
            } catch (e: IllegalStateException) {
                throw ScannerAccessException()
            }
            return
        }
        bleManager.stopScan()
    }

    internal fun isDeviceBonded(device: IBleDevice?): Boolean {
        // A null device counts as not bonded.
        return device?.let { bleManager.isBonded(it) } ?: false
    }

    internal suspend fun readRssi(communication: IBleCommunication) {
        communication.readRemoteRssi(ReadRssiCallback(this))
    }

    /**
     * Only an exact advertised name match is accepted; any other result is ignored and scanning
     * continues.
     */
    override fun onFound(scanResult: ScanResult) {
        val device = scanResult.device
        if (device.name != generateAdvertisedName(transmitterId)) {
            return
        }
        // The scan is stopped and the device cached before connecting, so a later setActiveState
        // takes the bonded path if bonding succeeds. This first connect uses autoReconnect false.
        bleManager.stopScan()
        g6TxControllerCacheDelegate.currentDevice = G6BleDevice(device.name, device.address)
        connect(device, false)
    }

    override fun onStateChange(state: BleAdapterState) {
        delegate.centralStatusChanged(state)
        // Resumes scanning or connecting when the adapter comes back on while the controller is
        // active.
        if (state == BleAdapterState.On && isActive) {
            setActiveState(true)
        }
    }

    override fun onBondStateChange(device: IBleDevice, state: BleBondState, previousState: BleBondState) {
        // Bond changes of other devices are not forwarded.
        if (device.address == g6TxControllerCacheDelegate.currentDevice?.address) {
            delegate.onBondStateChange(state)
        }
    }

    override fun onConnect(device: IBleDevice) {
        // A connection within the disconnect timeout cancels the pending disconnect work.
        onDisconnectJob?.cancel()
        onDisconnectJob = null
        delegate.onConnect()
    }

    /**
     * The delegate is told first, then the running query pass is cancelled. A failed status sets
     * the timeout to zero before the new DisconnectTimeout job starts, and any earlier job is
     * cancelled first, so at most one is pending.
     */
    override fun onDisconnect(device: IBleDevice, status: Int) {
        delegate.onDisconnect(G6CommunicationError.Disconnected(status))
        communicationJob?.cancel()
        if (isFailure(status)) {
            disconnectTimeoutMillis = immediateDisconnectTimeoutMillis
        }
        onDisconnectJob?.cancel()
        onDisconnectJob = launch(block = DisconnectTimeout(this))
    }

    override fun onServicesDiscovered(bleCommunication: IBleCommunication) {
        // The wake lock is taken with a ten minute timeout, so it is released after that time even
        // if terminate is never called.
        wakeLock.acquire(wakeLockDuration)
        // The pass runs as communicationJob so that onDisconnect and terminate can cancel it.
        communicationJob = launch { OnServicesDiscoveredLambda(this@G6TxController, bleCommunication).invoke(this) }
    }

    override fun onError(errorState: ErrorState) {
        delegate.onCommunicationError(G6CommunicationError.fromErrorState(errorState))
    }

    /**
     * Runs one full exchange with a connected transmitter and always ends with requestDisconnect
     * in finally, even after an error or cancellation.
     */
    internal suspend fun performQuery(communication: IBleCommunication) {
        val tagKey = u867u1ac4.`_᫄`()
        val tag = _u1ad3_.`_᫂`("", (tagKey xor 0x3d03).toShort(), (u867u1ac4.`_᫄`() xor 0x3ff7).toShort())
        commandHelper.bleCommunication = communication
        try {
            // subscribe to transmitter notifications
            communication.subscribe(g6Profile.controlPoint)
            communication.subscribe(g6Profile.exchangeVariable, SubscriptionType.Notifications)

            // get version & extended version
            if (g6TxControllerCacheDelegate.g6StaticInfo == null) {
                val staticInfo = readTxStaticInfo()
                developerLogger.v(tag, ___3.`_᫆`("", (u868u1acd.`_᫄`() xor 0x61bc).toShort()) + staticInfo)
            }

            // get tx timestamp
            var txTimeStamp = readTxTime()

            // get current system time
            val currentSeconds = timeDelegate.date().toSeconds()
            // A transmitter clock ahead of the system clock gives an offset of 0. With system time
            // 1000000 s and transmitter time 100000, the offset is 900000.
            val txSeconds = txTimeStamp.txTimeSeconds.toLong()
            val timeOffset = if (currentSeconds > txSeconds) currentSeconds - txSeconds else 0L

            // run the queued client commands, then read the tx time again
            val clientCommands = commandQueue.clientCommands
            // Queued commands are sent with the offset of the first time read. Time is read again
            // afterwards so that the stored session signature reflects any start or stop just
            // sent.
            if (clientCommands.isNotEmpty()) {
                commandQueue.process(communication, g6Profile.controlPoint, timeOffset)
                processQueue()
                txTimeStamp = readTxTime()
            }

            // The offset is stored only after the commands have run; if the pass fails earlier,
            // the cache keeps the old offset.
            g6TxControllerCacheDelegate.timeOffsetSeconds = timeOffset.toUInt()
            g6TxControllerCacheDelegate.sessionStartTime = txTimeStamp.sessionSignature

            // get single EGV reading
            val egvResponse = commandHelper.getEgv()
            // A reading is made and reported only when an EGV response arrived, which is what
            // makes the later reading!! non-null.
            val reading = egvResponse?.let { egv ->
                G6Reading(egv, txTimeStamp).also { delegate.onCgmData(it) }
            }

            commandHelper.getBounds()?.let { calibrationBoundsResponse ->
                delegate.onCalibrationBounds(G6CalibrationBounds(calibrationBoundsResponse))
            }

            // Backfill and diagnostics are downloaded only after a successful EGV read, and each
            // list is forwarded only if it is not empty.
            val streamData = if (egvResponse != null) {
                streamingService.download(reading!!, communication, g6Profile)
            } else {
                null
            }
            if (streamData != null) {
                if (streamData.first.isNotEmpty()) {
                    delegate.onBackfillData(streamData.first)
                }
                if (streamData.second.isNotEmpty()) {
                    delegate.onDiagnosticData(streamData.second)
                }
            }

            val txTimeSeconds = txTimeStamp.txTimeSeconds
            val lastBatteryInfoDownloadTime = g6TxControllerCacheDelegate.lastBatteryInfoDownloadTime
            // Battery status is read on the first pass, or once the interval has passed in
            // transmitter seconds. The read time is stored even if the status response is null.
            if (lastBatteryInfoDownloadTime == null ||
                lastBatteryInfoDownloadTime + batteryReadInterval <= txTimeSeconds.toLong()
            ) {
                val batteryInfo = commandHelper.getBatteryStatus()
                g6TxControllerCacheDelegate.lastBatteryInfoDownloadTime = txTimeStamp.txTimeSeconds.toLong()
                batteryInfo?.toG6BatteryStatus()?.let { delegate.onBatteryStatus(it) }
            }
        } catch (e: TxStatusError) {
            // Private data is downloaded only for a status other than LowBattery or Normal, when
            // configuration allows it and the encryption and manifest info are both in the cache.
            // Otherwise the status error ends the pass with nothing reported beyond what
            // readTxTime already sent.
            if (e.status != G6TransmitterStatusCode.LowBattery.opcode &&
                e.status != G6TransmitterStatusCode.Normal.opcode &&
                configuration.shouldDownloadPrivateData &&
                g6TxControllerCacheDelegate.isEncryptionInfoDownloaded &&
                g6TxControllerCacheDelegate.isManifestInfoDownloaded
            ) {
                downloadPrivateData(communication)?.let { diagnostic ->
                    delegate.onDiagnosticData(listOf(diagnostic))
                }
            }
        } catch (e: Exception) {
            val message = e.message
            val stackTrace = e.printStackTrace()
            val prefixKey = _u1ad9u871.`_᫄`()
            val prefix = _u1ad6u1ac0.`_ᫀ`("", (prefixKey xor 0x27c9).inv().toShort())
            val separatorKey = u865u1ac0.`_᫄`()
            val separatorShift = u865u1ac0.`_᫄`()
            val separator = u862_.`_᫗`(
                "",
                (separatorKey xor 0x6cb).inv().toShort(),
                (separatorShift xor 0x3322).inv().toShort(),
            )
            developerLogger.e(tag, prefix + message + separator + stackTrace)
            // Streaming and BLE timeout failures map to their own error types. Cancellation and
            // closed channel exceptions are only logged and not reported to the delegate, and
            // everything else, including a missing response from error(), is reported as Unknown.
            when (e) {
                is StreamException -> delegate.onCommunicationError(G6CommunicationError.Streaming)
                is CancellationException -> {
                    val key = (u867u1ac4.`_᫄`() xor 0x4d09).toShort().toInt()
                    val codes = IntArray(39)
                    val reader = _u1adb("")
                    var index = 0
                    while (reader.`_᫑᫄`()) {
                        val codePoint = reader.`ࡪ᫄`()
                        val glyph = _u1ad4u1acd.`_᫄`(codePoint)
                        codes[index] = glyph.`_᫄_4`(glyph.`_᫜᫄`(codePoint) + key + key + index)
                        index++
                    }
                    developerLogger.i(tag, String(codes, 0, index))
                }
                is ClosedReceiveChannelException -> {
                    val key = (_u1acdu1ac4.`_᫄`() xor 0x5aee).toShort().toInt()
                    val step = (_u1acdu1ac4.`_᫄`() xor 0x70d2).toShort().toInt()
                    val codes = IntArray(56)
                    val reader = _u1adb("")
                    var index = 0
                    while (reader.`_᫑᫄`()) {
                        val codePoint = reader.`ࡪ᫄`()
                        val glyph = _u1ad4u1acd.`_᫄`(codePoint)
                        codes[index] = glyph.`_᫄_4`(glyph.`_᫜᫄`(codePoint) - ((index * step) xor key))
                        index++
                    }
                    developerLogger.i(tag, String(codes, 0, index))
                }
                is BleException -> {
                    val bleMessage = e.message
                    // A BLE timeout is recognised only by the exception message containing the
                    // Timeout error state's name.
                    if (bleMessage != null && bleMessage.contains(ErrorState.Timeout.toString())) {
                        delegate.onCommunicationError(G6CommunicationError.Timeout)
                    } else {
                        delegate.onCommunicationError(G6CommunicationError.Unknown)
                    }
                }
                else -> delegate.onCommunicationError(G6CommunicationError.Unknown)
            }
        } finally {
            requestDisconnect(communication)
        }
    }


    /**
     * Read version response from transmitter and save data in cache delegate
     */
    private suspend fun readTxStaticInfo(): G6StaticInfo {
        // A missing version or extended version response throws IllegalStateException via error(),
        // which performQuery handles as an Unknown error.
        val txVersionResponse = commandHelper.getTxVersion()
            ?: run {
                val key = u865u1ac0.`_᫄`()
                error(_u1ac6_.`_᫊`("", (key xor 0x41eb).inv().toShort()))
            }
        val txExtendedVersionResponse = commandHelper.getTxExtendedVersion()
            ?: run {
                val key = u867u1ac4.`_᫄`()
                val shift = u867u1ac4.`_᫄`()
                error(u873_.`ࡧ`("", (key xor 0x54df).toShort(), (shift xor 0xbf0).toShort()))
            }

        // Day counts become seconds; 10 days gives 864000. Session length is converted the same
        // way, but warm up length is used as received.
        val secondsPerDay = TimeUnit.DAYS.toSeconds(1L)
        val staticInfo = G6StaticInfo(
            txVersionResponse.versionString,
            txVersionResponse.swNumber,
            (txVersionResponse.maxRuntimeDays.toLong() * secondsPerDay).toUInt(),
            (txVersionResponse.maxStorageTimeDays.toLong() * secondsPerDay).toUInt(),
            (txVersionResponse.storageModeDays.toLong() * secondsPerDay).toUInt(),
            (txExtendedVersionResponse.sessionLength.toLong() * secondsPerDay).toUInt(),
            txExtendedVersionResponse.warmUpLength.toUInt(),
            txVersionResponse.apiVersion.toUInt(),
        )
        // Cached before returning, so later passes skip the version reads.
        g6TxControllerCacheDelegate.g6StaticInfo = staticInfo
        val version = txVersionResponse.versionString
        val prefixKey = _u1ac0u1ac4.`_᫄`()
        val prefixShift = _u1ac0u1ac4.`_᫄`()
        val message = u862_.`_᫗`("", (prefixKey xor 0x5b5c).toShort(), (prefixShift xor 0x5f22).toShort()) + version
        val tagKey = u865u1ac0.`_᫄`()
        developerLogger.v(_u1acc_.`_᫙`("", (tagKey xor 0x5fc0).inv().toShort()), message)
        return staticInfo
    }

    private suspend fun readTxTime(): TxTimeResponse {
        val response = commandHelper.getTxTime()
            ?: run {
                val key = _u1ad9u871.`_᫄`()
                error(
                    _u1ac6_.`_᫚`(
                        "",
                        (key xor 0x3f6).inv().toShort(),
                        (_u1ad9u871.`_᫄`() xor 0xffffe1e4.toInt()).toShort(),
                    ),
                )
            }
        // The time is reported before the status check, so the delegate gets it even when the pass
        // is then aborted.
        delegate.onTransmitterTime(response.txTimeSeconds)
        if (response.status != G6TransmitterStatusCode.Normal.opcode) {
            delegate.onTransmitterError(G6TransmitterStatusCode.getStatus(response.status)!!)
            // a low battery status is reported but does not abort the query
            if (response.status != G6TransmitterStatusCode.LowBattery.opcode) {
                throw TxStatusError(response.status)
            }
        }
        return response
    }

    /**
     * Any failure is logged and reported as a Streaming error, then null is returned, so
     * performQuery forwards nothing for it.
     */
    private suspend fun downloadPrivateData(communication: IBleCommunication): G6Diagnostic? {
        try {
            return streamingService.downloadPrivateData(
                bleCommunication = communication,
                profile = g6Profile,
            )
        } catch (ex: Exception) {
            val message = ex.message
            val stackTrace = ex.printStackTrace()
            val key = (u868u1acd.`_᫄`() xor 0x5483).toShort().toInt()
            val codes = IntArray(25)
            val reader = _u1adb("")
            var index = 0
            while (reader.`_᫑᫄`()) {
                val codePoint = reader.`ࡪ᫄`()
                val glyph = _u1ad4u1acd.`_᫄`(codePoint)
                codes[index] = glyph.`_᫄_4`(glyph.`_᫜᫄`(codePoint) - (key xor index))
                index++
            }
            val separatorKey = _u1ad9u871.`_᫄`()
            val log = String(codes, 0, index) + message +
                ___3.`_᫆`("", (separatorKey xor 0x76fb).inv().toShort()) + stackTrace
            developerLogger.e(_u1ad6u1ac0.`_᫄`("", (_u1ac0u1ac4.`_᫄`() xor 0x3fab).toShort()), log)
            delegate.onCommunicationError(G6CommunicationError.Streaming)
            return null
        }
    }

    private suspend fun requestDisconnect(communication: IBleCommunication) {
        try {
            // The disconnect opcode is only written to a live connection; a write failing with
            // BleException is swallowed so that it does not end the pass with an error.
            if (communication.isConnected) {
                val tag = run {
                    val tagKey = (_u1adcu1aca.`_᫄`() xor 0x4ffd).toShort().toInt()
                    val tagShift = (_u1adcu1aca.`_᫄`() xor 0x57c).toShort().toInt()
                    val codes = IntArray(28)
                    val reader = _u1adb("")
                    var index = 0
                    while (reader.`_᫑᫄`()) {
                        val codePoint = reader.`ࡪ᫄`()
                        val glyph = _u1ad4u1acd.`_᫄`(codePoint)
                        codes[index] = glyph.`_᫄_4`(glyph.`_᫜᫄`(codePoint) + tagKey + index - tagShift)
                        index++
                    }
                    String(codes, 0, index)
                }
                val messageKey = _u1acc.`_᫄`()
                val message = _u1acc_.`ࡰ`(
                    "",
                    (messageKey xor 0x3990).inv().toShort(),
                    (_u1acc.`_᫄`() xor 0xffff80be.toInt()).toShort(),
                )
                developerLogger.v(tag, message)
                // A single byte with the Disconnect opcode goes to the control point, and the
                // control point is also passed as the second characteristic argument.
                communication.write(
                    g6Profile.controlPoint,
                    byteArrayOf(TxOpcode.Disconnect.value.toByte()),
                    g6Profile.controlPoint,
                    0L,
                )
            }
        } catch (e: BleException) {
            // a failed disconnect request is ignored
        }
    }


    /**
     * Stops the running query pass, shuts down the BLE manager and location monitoring, then
     * releases the wake lock if it is still held; the release is logged only in that case.
     */
    fun terminate() {
        val message = _u1adc_.`ࡠ`("", (_u1adcu1aca.`_᫄`() xor 0x231f).toShort())
        val tag = run {
            val tagKey = (_u1acdu1ac4.`_᫄`() xor 0x3e62).toShort().toInt()
            val tagShift = (_u1acdu1ac4.`_᫄`() xor 0x5b6).toShort().toInt()
            val codes = IntArray(28)
            val reader = _u1adb("")
            var index = 0
            while (reader.`_᫑᫄`()) {
                val codePoint = reader.`ࡪ᫄`()
                val glyph = _u1ad4u1acd.`_᫄`(codePoint)
                codes[index] = glyph.`_᫄_4`(glyph.`_᫜᫄`(codePoint) + tagKey + index + tagShift)
                index++
            }
            String(codes, 0, index)
        }
        developerLogger.i(tag, message)
        communicationJob?.cancel()
        bleManager.terminate()
        locationServicesHelper.terminate()
        if (wakeLock.isHeld) {
            wakeLock.release()
            val key = (u867u1ac4.`_᫄`() xor 0x1ffa).toShort().toInt()
            val codes = IntArray(17)
            val reader = _u1adb("")
            var index = 0
            while (reader.`_᫑᫄`()) {
                val codePoint = reader.`ࡪ᫄`()
                val glyph = _u1ad4u1acd.`_᫄`(codePoint)
                codes[index] = glyph.`_᫄_4`(glyph.`_᫜᫄`(codePoint) - (key xor index))
                index++
            }
            developerLogger.i(tag, String(codes, 0, index))
        }
    }


    /**
     * Unlike setActiveState, a scanner IllegalStateException here is only logged as a warning, and
     * no exception reaches the caller.
     */
    internal fun startScan(device: String?) {
        try {
            bleManager.startScan(device)
        } catch (ignore: IllegalStateException) {
            val offsetKey = _u1ad9u871.`_᫄`()
            val offset = (offsetKey xor 0x6b1b).inv().toShort().toInt()
            val shiftKey = _u1ad9u871.`_᫄`()
            val shift = (shiftKey xor 0x2b9e).inv().toShort().toInt()
            val codes = IntArray(30)
            val reader = _u1adb("")
            var index = 0
            while (reader.`_᫑᫄`()) {
                val codePoint = reader.`ࡪ᫄`()
                val glyph = _u1ad4u1acd.`_᫄`(codePoint)
                codes[index] = glyph.`_᫄_4`(glyph.`_᫜᫄`(codePoint) - (offset + index) + shift)
                index++
            }
            val message = String(codes, 0, index) + ignore
            val tagKey = (_u1adcu1aca.`_᫄`() xor 0x3471).toShort().toInt()
            val tagCodes = IntArray(28)
            val tagReader = _u1adb("")
            var tagIndex = 0
            while (tagReader.`_᫑᫄`()) {
                val codePoint = tagReader.`ࡪ᫄`()
                val glyph = _u1ad4u1acd.`_᫄`(codePoint)
                tagCodes[tagIndex] = glyph.`_᫄_4`(glyph.`_᫜᫄`(codePoint) + tagKey + tagKey + tagKey + tagIndex)
                tagIndex++
            }
            developerLogger.w(String(tagCodes, 0, tagIndex), message)
        }
    }

    /**
     * Logs the device name and address, then asks the BLE manager to connect. BleException and
     * IllegalStateException are logged as errors and not rethrown, so callers such as onFound and
     * setActiveState continue normally.
     */
    internal fun connect(device: IBleDevice, autoReconnect: Boolean) {
        val tagKey = _u1acdu1ac4.`_᫄`()
        val tag = _u1acc_.`ࡰ`("", (tagKey xor 0x3a16).toShort(), (_u1acdu1ac4.`_᫄`() xor 0x64a7).toShort())
        try {
            val name = device.name
            val address = device.address
            val nameLabel = run {
                val offset = (u868u1acd.`_᫄`() xor 0x7b6b).toShort().toInt()
                val shift = (u868u1acd.`_᫄`() xor 0x3c0b).toShort().toInt()
                val codes = IntArray(35)
                val reader = _u1adb("")
                var index = 0
                while (reader.`_᫑᫄`()) {
                    val codePoint = reader.`ࡪ᫄`()
                    val glyph = _u1ad4u1acd.`_᫄`(codePoint)
                    codes[index] = glyph.`_᫄_4`(glyph.`_᫜᫄`(codePoint) - (offset + index) + shift)
                    index++
                }
                String(codes, 0, index)
            }
            val addressLabel = run {
                val key = (_u1adcu1aca.`_᫄`() xor 0x38b6).toShort().toInt()
                val codes = IntArray(6)
                val reader = _u1adb("")
                var index = 0
                while (reader.`_᫑᫄`()) {
                    val codePoint = reader.`ࡪ᫄`()
                    val glyph = _u1ad4u1acd.`_᫄`(codePoint)
                    codes[index] = glyph.`_᫄_4`(glyph.`_᫜᫄`(codePoint) + key + key + key + index)
                    index++
                }
                String(codes, 0, index)
            }
            developerLogger.i(tag, nameLabel + name + addressLabel + address)
            bleManager.connect(device, autoReconnect)
        } catch (e: BleException) {
            val key = (_u1acdu1ac4.`_᫄`() xor 0xf9d).toShort().toInt()
            val codes = IntArray(51)
            val reader = _u1adb("")
            var index = 0
            while (reader.`_᫑᫄`()) {
                val codePoint = reader.`ࡪ᫄`()
                val glyph = _u1ad4u1acd.`_᫄`(codePoint)
                val shifts = _u1ad6u1ac0.`_᫄`
                codes[index] = glyph.`_᫄_4`(
                    glyph.`_᫜᫄`(codePoint) - (shifts[index % shifts.size].toInt() xor (key + index)),
                )
                index++
            }
            developerLogger.e(tag, String(codes, 0, index) + e)
        } catch (e: IllegalStateException) {
            val baseKey = u865u1ac0.`_᫄`()
            val base = (baseKey xor 0x2106).inv().toShort().toInt()
            val stepKey = u865u1ac0.`_᫄`()
            val step = (stepKey xor 0x42d2).inv().toShort().toInt()
            val codes = IntArray(48)
            val reader = _u1adb("")
            var index = 0
            while (reader.`_᫑᫄`()) {
                val codePoint = reader.`ࡪ᫄`()
                val glyph = _u1ad4u1acd.`_᫄`(codePoint)
                val shifts = _u1ad6u1ac0.`_᫄`
                codes[index] = glyph.`_᫄_4`(
                    glyph.`_᫜᫄`(codePoint) - (shifts[index % shifts.size].toInt() xor (index * step + base)),
                )
                index++
            }
            developerLogger.e(tag, String(codes, 0, index) + e)
        }
    }


    /**
     * Does nothing while the adapter is off. Otherwise it stops any scan and starts a new one only
     * when the controller is active, so after location services come back on, an inactive
     * controller stays idle.
     */
    internal fun restartScan() {
        if (bluetoothHelper.isBluetoothAdapterOn()) {
            bleManager.stopScan()
            if (isActive) {
                startScan(generateAdvertisedName(transmitterId))
            }
        }
    }
}
