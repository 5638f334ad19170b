package com.fendaria.coresdk.transmitter

import android.content.Context
import android.os.PowerManager
import com.fendaria.coresdk.blecommunication.BleManager
import com.fendaria.coresdk.blecommunication.BluetoothHelper
import com.fendaria.coresdk.blecommunication.PairingPinStrategy
import com.fendaria.coresdk.blecommunication.PermissionHelper
import com.fendaria.coresdk.blecommunication.protocol.IBleManager
import com.fendaria.coresdk.blecommunication.protocol.IBleManagerDelegate
import com.fendaria.coresdk.blecommunication.util.log.LoggingApi
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.transmitter.auth.AuthBondStrategy
import com.fendaria.coresdk.transmitter.auth.Authentication
import com.fendaria.coresdk.transmitter.command.CommandQueue
import com.fendaria.coresdk.transmitter.command.G6CommandHelper
import com.fendaria.coresdk.transmitter.command.G6UserCommandDelegate
import com.fendaria.coresdk.transmitter.command.StreamingService
import com.fendaria.coresdk.transmitter.persistence.G6TxControllerCacheDelegate
import com.fendaria.coresdk.transmitter.protocol.SystemTimeProtocol
import com.fendaria.coresdk.transmitter.util.LocationServicesHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.concurrent.TimeUnit
import app.loader.___3
import app.loader._u1ac6_
import app.loader._u1acdu1ac4
import app.loader._u1adcu1aca
import app.loader.u865u1ac0

@ExperimentalUnsignedTypes
class G6TxController(
    private val appContext: Context,
    private val g6TxControllerCacheDelegate: G6TxControllerCacheDelegate,
    protected val configuration: G6Configuration,
    internal val timeDelegate: SystemTimeProtocol,
    internal val delegate: G6Delegate,
    internal var g6UserCommandDelegate: G6UserCommandDelegate,
    private val developerLogger: IDeveloperLogger,
    internal val pairingPinStrategy: PairingPinStrategy
) : IBleManagerDelegate, CoroutineScope {

    private val g6Profile = G6Profile()

    internal var authentication = Authentication(
        txControllerCache = g6TxControllerCacheDelegate,
        g6Profile = g6Profile,
        developerLogger = developerLogger,
        bondStrategy = when (pairingPinStrategy) {
            PairingPinStrategy.AutoSetPin -> AuthBondStrategy.AppKeyPINNoUserInteraction
            PairingPinStrategy.NoPin -> AuthBondStrategy.Default
        }
    )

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
    internal val timeoutMillis = TimeUnit.MINUTES.toMillis(10)
    private val wakeLock =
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
    internal var bleManager: IBleManager = BleManager(
        context = appContext,
        g6Profile = g6Profile,
        bleManagerDelegate = this,
        bleComLogger = bleComLogger,
        pairingPinStrategy = pairingPinStrategy
    )

    internal var bonded: Boolean = true
    internal val shortDelayMillis: Long = 3000L
    internal val longDelayMillis: Long = 6000L
    internal var delayMillis: Long = shortDelayMillis
    internal val timeoutSeconds: Long = TimeUnit.HOURS.toSeconds(24)
    var txId: String = g6TxControllerCacheDelegate.txId
    internal val commandQueue = CommandQueue(
        g6UserCommandDelegate, g6TxControllerCacheDelegate.g6ClientCommands
    )

    private var communicationJob: Job? = null

    var isRunning: Boolean = false

    private var bluetoothHelper = BluetoothHelper(appContext)
    internal val locationServicesHelper: LocationServicesHelper by lazy {
        LocationServicesHelper(appContext).apply {
            locationServicesTurnedOff = { onLocationServicesTurnedOff() }
            locationServicesTurnedOn = { onLocationServicesTurnedOn() }
        }
    }

    private var streamingService: StreamingService

    private var commandHelper: G6CommandHelper

    init {
        require(txId.isNotBlank()) {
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
            txControllerCache = g6TxControllerCacheDelegate,
            developerLogger = developerLogger
        )

        commandHelper = G6CommandHelper(
            controlPoint = g6Profile.controlPoint
        )

        if (PermissionHelper().hasBlePermissions(context = appContext)) {
            locationServicesHelper.initialize()
        }
    }

    companion object
}
