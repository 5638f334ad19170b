package com.fendaria.coresdk.transmitter

import android.content.Context
import android.os.PowerManager
import com.fendaria.coresdk.blecommunication.BluetoothHelper
import com.fendaria.coresdk.blecommunication.PairingPinStrategy
import com.fendaria.coresdk.blecommunication.protocol.IBleManager
import com.fendaria.coresdk.blecommunication.protocol.IBleManagerDelegate
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.transmitter.auth.Authentication
import com.fendaria.coresdk.transmitter.command.CommandQueue
import com.fendaria.coresdk.transmitter.command.G6CommandHelper
import com.fendaria.coresdk.transmitter.command.G6UserCommandDelegate
import com.fendaria.coresdk.transmitter.command.StreamingService
import com.fendaria.coresdk.transmitter.persistence.G6TxControllerCacheDelegate
import com.fendaria.coresdk.transmitter.protocol.SystemTimeProtocol
import kotlin.ExperimentalUnsignedTypes
import kotlin.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import support.CharCursor
import app.loader.CodeUnitScheme
import app.loader.CryptoUtils
import support.KeyTable
import app.loader.SeedRandom
import app.loader.SeedTable

@ExperimentalUnsignedTypes
class G6TxController : IBleManagerDelegate, CoroutineScope {

    companion object {
        const val GATT_CONN_FAIL_ESTABLISH = 62
        const val GATT_CONN_LMP_TIMEOUT = 34
        const val GATT_CONN_TIMEOUT = 8
        const val GATT_ERROR = 133

        @JvmField
        val WAKELOCK_TAG: String = CryptoUtils.decodeText("", (SeedTable.seedValue() xor 0x26ae).toShort())

        // Rebuilds the string from its encoded code points, keyed by position.
        @JvmField
        val TARGET_ADVERTISED_NAME_PREFIX: String = run {
            val seed = SeedRandom.nextValue()
            val mask = ((seed.inv() or 0x2dcd) and (seed or 0xffffd232.toInt())).toShort()
            val stepSeed = SeedRandom.nextValue()
            val step = ((stepSeed.inv() and 0x11fe.inv()) or (0x11fe and stepSeed)).toShort()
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

    val context: Context
    val wakeLock: PowerManager.WakeLock
    private val bleComLogger: BleComLogger
    var bleManager: IBleManager
    var bluetoothHelper: BluetoothHelper
    val configuration: G6Configuration
    val cacheDelegate: G6TxControllerCacheDelegate
    var userCommandDelegate: G6UserCommandDelegate
    val delegate: G6Delegate
    val pairingPinStrategy: PairingPinStrategy
    var bonded: Boolean
    val lazyScope: Lazy<CoroutineScope>
    var profile: G6Profile
    var commandHelper: G6CommandHelper
    var authentication: Authentication
    val commandQueue: CommandQueue
    var streamingService: StreamingService
    var communicationJob: Job? = null
    var pendingJob: Job? = null
    val systemTime: SystemTimeProtocol

    val developerLogger: IDeveloperLogger

    val reconnectDelayMillis: Long
    val retryDelayMillis: Long
    val scanTimeoutMillis: Long
    val connectTimeoutMillis: Long
    var lastSessionStartMillis: Long = 0
    var lastEventMillis: Long = 0
    var stopRequested = false
    var deviceAddress: String

}
