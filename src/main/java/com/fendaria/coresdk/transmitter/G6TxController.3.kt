package com.fendaria.coresdk.transmitter

import android.os.PowerManager
import com.fendaria.coresdk.blecommunication.BleAdapterState
import com.fendaria.coresdk.blecommunication.BluetoothHelper
import com.fendaria.coresdk.blecommunication.SubscriptionType
import com.fendaria.coresdk.blecommunication.error.BleException
import com.fendaria.coresdk.blecommunication.error.ErrorState
import com.fendaria.coresdk.blecommunication.protocol.IBleCommunication
import com.fendaria.coresdk.blecommunication.protocol.IBleDevice
import com.fendaria.coresdk.blecommunication.protocol.IBleManager
import com.fendaria.coresdk.blecommunication.protocol.IBleManagerDelegate
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.transmitter.auth.Authentication
import com.fendaria.coresdk.transmitter.command.CommandQueue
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
import com.fendaria.coresdk.transmitter.util.toSeconds
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import app.loader.___3
import app.loader._u1ac0u1ac4
import app.loader._u1ac6_
import app.loader._u1acc
import app.loader._u1acc_
import app.loader._u1acdu1ac4
import app.loader._u1ad3_
import app.loader._u1ad4u1acd
import app.loader._u1ad6u1ac0
import app.loader._u1ad9u871
import app.loader._u1adb
import app.loader._u1adc_
import app.loader._u1adcu1aca
import app.loader.u862_
import app.loader.u865u1ac0
import app.loader.u867u1ac4
import app.loader.u868u1acd
import app.loader.u873_

@ExperimentalUnsignedTypes
internal class G6TxController : CoroutineScope, IBleManagerDelegate {
    private var bleManager: IBleManager
    private val g6TxControllerCacheDelegate: G6TxControllerCacheDelegate
    private val delegate: G6Delegate
    private var userCommandDelegate: G6UserCommandDelegate
    private val configuration: G6Configuration
    private val systemTime: SystemTimeProtocol
    private val developerLogger: IDeveloperLogger
    private var profile: G6Profile
    private var authentication: Authentication
    private val wakeLock: PowerManager.WakeLock
    private var transmitterId: String
    private val commandQueue: CommandQueue
    private var bluetoothHelper: BluetoothHelper
    private var streamingService: StreamingService
    private var commandHelper: G6CommandHelper
    private val connectTimeout: Long
    private val scanInterval: Long
    private val queryInterval: Long

    // transmitter seconds that must pass between two battery status reads
    private val batteryReadInterval: Long
    private var lastQueryTime: Long = 0L
    var lastScanTime: Long = 0L
    var scanJob: Job? = null
    var downloadJob: Job? = null
    var reconnectToBondedDevice: Boolean = false

    var isActive: Boolean = false
        set(value) {
            val stateChanged = field != value
            field = value
            if (stateChanged && bleManager.bleAdapterState == BleAdapterState.On) {
                setActiveState(field)
            }
        }

    private suspend fun performQuery(communication: IBleCommunication) {
        val tagKey = u867u1ac4.`_᫄`()
        val tag = _u1ad3_.`_᫂`("", (tagKey xor 0x3d03).toShort(), (u867u1ac4.`_᫄`() xor 0x3ff7).toShort())
        try {
            // authenticate
            authentication.keyExchange(communication, systemTime)

            // subscribe to transmitter notifications
            communication.subscribe(profile.controlPoint)
            communication.subscribe(profile.exchangeVariable, SubscriptionType.Notifications)

            // get version & extended version
            if (g6TxControllerCacheDelegate.getG6StaticInfo() == null) {
                val staticInfo = readTxStaticInfo()
                developerLogger.v(tag, ___3.`_᫆`("", (u868u1acd.`_᫄`() xor 0x61bc).toShort()) + staticInfo)
            }

            // get tx timestamp
            var txTimeStamp = readTxTime()

            // get current system time
            val currentSeconds = systemTime.date().toSeconds()
            val txSeconds = txTimeStamp.txTimeSeconds.toLong()
            val timeOffset = if (currentSeconds > txSeconds) currentSeconds - txSeconds else 0L

            // run the queued client commands, then read the tx time again
            val clientCommands = commandQueue.clientCommands
            if (clientCommands.isNotEmpty()) {
                commandQueue.process(communication, profile.controlPoint, timeOffset)
                processQueue()
                txTimeStamp = readTxTime()
            }

            g6TxControllerCacheDelegate.setTimeOffsetSeconds(timeOffset.toUInt())
            g6TxControllerCacheDelegate.setSessionStartTime(txTimeStamp.sessionSignature)

            // get single EGV reading
            val egvResponse = commandHelper.getEgv()
            val reading = egvResponse?.let { egv ->
                G6Reading(egv, txTimeStamp).also { delegate.onCgmData(it) }
            }

            commandHelper.getBounds()?.let { calibrationBoundsResponse ->
                delegate.onCalibrationBounds(G6CalibrationBounds(calibrationBoundsResponse))
            }

            val streamData = if (egvResponse != null) {
                streamingService.download(reading!!, communication, profile)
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
            val lastBatteryInfoDownloadTime = g6TxControllerCacheDelegate.getLastBatteryInfoDownloadTime()
            if (lastBatteryInfoDownloadTime == null ||
                lastBatteryInfoDownloadTime + batteryReadInterval <= txTimeSeconds.toLong()
            ) {
                val batteryInfo = commandHelper.getBatteryStatus()
                g6TxControllerCacheDelegate.setLastBatteryInfoDownloadTime(txTimeStamp.txTimeSeconds.toLong())
                batteryInfo?.toG6BatteryStatus()?.let { delegate.onBatteryStatus(it) }
            }
        } catch (e: TxStatusError) {
            if (e.status != G6TransmitterStatusCode.LowBattery.opcode &&
                e.status != G6TransmitterStatusCode.Normal.opcode &&
                configuration.shouldDownloadPrivateData &&
                g6TxControllerCacheDelegate.isEncryptionInfoDownloaded() &&
                g6TxControllerCacheDelegate.isManifestInfoDownloaded()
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

    fun reconnect() {
        if (isActive) {
            if (reconnectToBondedDevice &&
                g6TxControllerCacheDelegate.getCurrentDevice() != null &&
                isDeviceBonded(g6TxControllerCacheDelegate.getCurrentDevice())
            ) {
                connect(g6TxControllerCacheDelegate.getCurrentDevice()!!, true)
                return
            }
            if (!bleManager.isScanning) {
                g6TxControllerCacheDelegate.setCurrentDevice(null)
                startScan(generateAdvertisedName(transmitterId))
            }
        }
    }

    internal fun setActiveState(isActive: Boolean) {
        if (g6TxControllerCacheDelegate.getCurrentDevice() != null &&
            isDeviceBonded(g6TxControllerCacheDelegate.getCurrentDevice())
        ) {
            if (isActive) {
                if (bleManager.bleAdapterState == BleAdapterState.Off) {
                    throw BluetoothAdapterStateException()
                }
                connect(g6TxControllerCacheDelegate.getCurrentDevice()!!, true)
                return
            }
            bleManager.disconnect(g6TxControllerCacheDelegate.getCurrentDevice()!!)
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

    /**
     * Read version response from transmitter and save data in cache delegate
     */
    private suspend fun readTxStaticInfo(): G6StaticInfo {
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

        val secondsPerDay = TimeUnit.DAYS.toSeconds(1L)
        val staticInfo = G6StaticInfo(
            txVersionResponse.versionString(),
            txVersionResponse.swNumber,
            (txVersionResponse.maxRuntimeDays.toLong() * secondsPerDay).toUInt(),
            (txVersionResponse.maxStorageTimeDays.toLong() * secondsPerDay).toUInt(),
            (txVersionResponse.storageModeDays.toLong() * secondsPerDay).toUInt(),
            (txExtendedVersionResponse.sessionLength.toLong() * secondsPerDay).toUInt(),
            txExtendedVersionResponse.warmUpLength.toUInt(),
            txVersionResponse.apiVersion.toUInt(),
        )
        g6TxControllerCacheDelegate.setG6StaticInfo(staticInfo)
        val version = txVersionResponse.versionString()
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

    private suspend fun downloadPrivateData(communication: IBleCommunication): G6Diagnostic? {
        try {
            return streamingService.downloadPrivateData(
                communication = communication,
                profile = profile,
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
                communication.write(
                    profile.controlPoint,
                    byteArrayOf(TxOpcode.Disconnect.value.toByte()),
                    profile.controlPoint,
                    0L,
                )
            }
        } catch (e: BleException) {
            // a failed disconnect request is ignored
        }
    }

    fun setAuthentication(authentication: Authentication) {
        this.authentication = authentication
    }

    fun setBleManager(manager: IBleManager) {
        bleManager = manager
        bleManager.setDelegate(this)
    }

    fun setBluetoothHelper(bluetoothHelper: BluetoothHelper) {
        this.bluetoothHelper = bluetoothHelper
    }

    fun setCommandHelper(commandHelper: G6CommandHelper) {
        this.commandHelper = commandHelper
    }

    fun setProfile(profile: G6Profile) {
        this.profile = profile
    }

    fun setUserCommandDelegate(delegate: G6UserCommandDelegate) {
        userCommandDelegate = delegate
    }

    fun setStreamingService(streamingService: StreamingService) {
        this.streamingService = streamingService
    }

    fun setTransmitterId(transmitterId: String) {
        this.transmitterId = transmitterId
    }

    fun startSensor(code: SensorCode, commandType: UserCommand.CommandType?) {
        val time = systemTime.date().time
        queueUserCommand(UserCommand.StartSensor(time, commandType, code))
    }

    fun stopSensor() {
        g6TxControllerCacheDelegate.setPrivateDataDownloadFlag(true)
        queueUserCommand(UserCommand.StopSensor(systemTime.date().time))
    }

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
        downloadJob?.cancel()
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

    private fun queueUserCommand(command: UserCommand) {
        commandQueue.queueCommand(command)
        processQueue()
    }

    private fun startScan(device: String?) {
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

    private fun connect(device: IBleDevice, autoReconnect: Boolean) {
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

    private fun isDeviceBonded(device: IBleDevice?): Boolean {
        return device?.let { bleManager.isBonded(it) } ?: false
    }

    // Persists the client commands currently held by the command queue.
    private fun processQueue() {
        g6TxControllerCacheDelegate.setG6ClientCommands(commandQueue.clientCommands)
    }

    private fun restartScan() {
        if (bluetoothHelper.isBluetoothAdapterOn()) {
            bleManager.stopScan()
            if (isActive) {
                startScan(generateAdvertisedName(transmitterId))
            }
        }
    }

    private suspend fun readRssi(communication: IBleCommunication) {
        communication.readRemoteRssi { rssi ->
            developerLogger.v(TAG, "RSSI @@@ :: $rssi")
        }
    }

    companion object {
        private const val TAG = ""
    }
}
