package com.fendaria.coresdk.transmitter

import android.content.Context
import android.os.PowerManager
import androidx.annotation.VisibleForTesting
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
import com.fendaria.coresdk.transmitter.command.G6Diagnostic
import com.fendaria.coresdk.transmitter.command.G6UserCommandDelegate
import com.fendaria.coresdk.transmitter.command.SensorCode
import com.fendaria.coresdk.transmitter.command.StreamingService
import com.fendaria.coresdk.transmitter.command.UserCommand
import com.fendaria.coresdk.transmitter.persistence.G6TxControllerCacheDelegate
import com.fendaria.coresdk.transmitter.util.LocationServicesHelper
import kotlin.ExperimentalUnsignedTypes
import kotlin.UInt
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// Each member forwards to dispatch(), which selects the implementation by the key passed.
@ExperimentalUnsignedTypes
internal class G6TxController(
    context: Context,
    delegate: G6Delegate,
    userCommandDelegate: G6UserCommandDelegate,
    developerLogger: IDeveloperLogger,
    cacheDelegate: G6TxControllerCacheDelegate
) : IBleManagerDelegate, CoroutineScope {

    private var currentJob: Job? = null

    private var activeValue = false

    private val context: Context = context

    private val cacheDelegate: G6TxControllerCacheDelegate = cacheDelegate

    private val delegate: G6Delegate = delegate

    private var userCommandDelegate: G6UserCommandDelegate = userCommandDelegate

    private val developerLogger: IDeveloperLogger = developerLogger

    private lateinit var g6ProfileValue: G6Profile

    private lateinit var authenticationValue: Authentication

    private lateinit var bleManagerValue: IBleManager

    private var disconnectTimeoutMillisValue = 0L

    private var transmitterIdValue: String = ""

    private lateinit var bluetoothHelperValue: BluetoothHelper

    private lateinit var streamingServiceValue: StreamingService

    private lateinit var commandHelper: G6CommandHelper

    companion object {
        private fun rethrow(thrown: Throwable): RuntimeException {
            throw thrown
        }
    }

    data class TxStatusError(val status: Byte) : Exception()

    private fun isCurrentDevice(device: IBleDevice): Boolean {
        return dispatch(427101, device) as Boolean
    }

    private fun setDeviceConnected(device: IBleDevice, isConnected: Boolean) {
        dispatch(89691, device, isConnected)
    }

    private suspend fun runDiagnostics(communication: IBleCommunication): G6Diagnostic? {
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(453460, communication, continuation)
        }
    }

    private fun resetState() {
        dispatch(184590)
    }

    private suspend fun readStaticInfo(): G6StaticInfo? {
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(137144, continuation)
        }
    }

    fun calibrate(meterValue: UInt) {
        dispatch(216153, meterValue.toInt())
    }

    internal fun generateAdvertisedName(transmitterId: String): String {
        return dispatch(421762, transmitterId) as String
    }

    internal var authentication: Authentication
        get() = dispatch(300507) as Authentication
        set(authentication) {
            dispatch(100205, authentication)
        }

    internal var bleManager: IBleManager
        get() = dispatch(332140) as IBleManager
        set(value) {
            dispatch(427070, value)
        }

    internal var bluetoothHelper: BluetoothHelper
        get() = dispatch(384861) as BluetoothHelper
        set(helper) {
            dispatch(279455, helper)
        }

    fun getClientSessionEvent(eventType: EventType) {
        dispatch(458670, eventType)
    }

    internal val commandQueue: CommandQueue
        get() = dispatch(168711) as CommandQueue

    internal var communicationJob: Job?
        get() = dispatch(152896) as Job?
        set(job) {
            dispatch(42216, job)
        }

    override val coroutineContext: CoroutineContext
        get() = dispatch(27799) as CoroutineContext

    internal var disconnectTimeoutMillis: Long
        get() = dispatch(384865) as Long
        set(millis) {
            dispatch(506153, millis)
        }

    internal var g6Commands: G6CommandHelper
        get() = dispatch(173986) as G6CommandHelper
        set(helper) {
            dispatch(495610, helper)
        }

    internal var g6Profile: G6Profile
        get() = dispatch(210891) as G6Profile
        set(profile) {
            dispatch(73851, profile)
        }

    val g6StaticInfo: G6StaticInfo?
        get() = dispatch(231980) as G6StaticInfo?

    internal var g6UserCommandDelegate: G6UserCommandDelegate
        get() = dispatch(84365) as G6UserCommandDelegate
        set(delegate) {
            dispatch(52764, delegate)
        }

    internal val immediateDisconnectTimeoutMillis: Long
        get() = dispatch(200350) as Long

    internal val locationServicesHelper: LocationServicesHelper
        get() = dispatch(521943) as LocationServicesHelper

    internal val longDisconnectTimeoutMillis: Long
        get() = dispatch(295248) as Long

    internal var onDisconnectJob: Job?
        get() = dispatch(94913) as Job?
        set(job) {
            dispatch(79125, job)
        }

    @Suppress("UNCHECKED_CAST")
    val pendingCommands: List<UserCommand>
        get() = dispatch(479770) as List<UserCommand>

    internal val shortDisconnectTimeoutMillis: Long
        get() = dispatch(58011) as Long

    internal var shouldReconnect: Boolean
        get() = dispatch(490316) as Boolean
        set(shouldReconnect) {
            dispatch(263646, shouldReconnect)
        }

    internal var streamingService: StreamingService
        get() = dispatch(374333) as StreamingService
        set(service) {
            dispatch(100215, service)
        }

    val timeRemainingInSession: UInt
        get() = (dispatch(316342) as Int).toUInt()

    val timeRemainingInWarmup: UInt
        get() = (dispatch(358519) as Int).toUInt()

    var transmitterId: String
        get() = dispatch(316344) as String
        set(s) {
            dispatch(437624, s)
        }

    val transmitterLifeRemaining: UInt
        get() = (dispatch(353249) as Int).toUInt()

    val transmitterTimeOffsetSeconds: UInt?
        get() = dispatch(379610) as UInt?

    internal val wakeLock: PowerManager.WakeLock
        get() = dispatch(369067) as PowerManager.WakeLock

    internal val wakeLockDuration: Long
        get() = dispatch(147644) as Long

    var isActive: Boolean
        get() = dispatch(363797) as Boolean
        set(newValue) {
            dispatch(73843, newValue)
        }

    internal fun isFailure(status: Int): Boolean {
        return dispatch(326894, status) as Boolean
    }

    val isStartPending: Boolean
        get() = dispatch(26391) as Boolean

    val isStopPending: Boolean
        get() = dispatch(126560) as Boolean

    override fun onBondStateChange(
        device: IBleDevice,
        state: BleBondState,
        previousState: BleBondState
    ) {
        dispatch(319772, device, state, previousState)
    }

    override fun onConnect(device: IBleDevice) {
        dispatch(441068, device)
    }

    override fun onDisconnect(device: IBleDevice, status: Int) {
        dispatch(504368, device, status)
    }

    override fun onError(errorState: ErrorState) {
        dispatch(372597, errorState)
    }

    override fun onFound(scanResult: ScanResult) {
        dispatch(509688, scanResult)
    }

    override fun onServicesDiscovered(bleCommunication: IBleCommunication) {
        dispatch(341135, bleCommunication)
    }

    override fun onStateChange(state: BleAdapterState) {
        dispatch(214622, state)
    }

    internal suspend fun performQuery(bleCommunication: IBleCommunication) {
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(374345, bleCommunication, continuation)
        }
    }

    @VisibleForTesting(otherwise = 2)
    internal fun scanOrReConnect() {
        dispatch(347986)
    }

    internal fun setActiveState(isActive: Boolean) {
        dispatch(142380, isActive)
    }

    fun startSensor(sensorCode: SensorCode, mode: UserCommand.CommandType?) {
        dispatch(268921, sensorCode, mode)
    }

    fun stopSensor() {
        dispatch(174026)
    }

    internal fun terminate() {
        dispatch(51)
    }

    fun callMember(key: Int, vararg args: Any?): Any? {
        return dispatch(key, *args)
    }
}
