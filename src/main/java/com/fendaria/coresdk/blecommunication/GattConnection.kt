/*
 * Wraps one BluetoothGatt link behind IBleCommunication. connect() opens the link, and the
 * BluetoothGattCallback reports state changes, service discovery, reads, writes, notifications and
 * RSSI back into the object. Each GATT operation goes through request(), which holds a Mutex so
 * only one is outstanding and parks a CompletableDeferred in pending for the matching callback to
 * complete. Notification and indication payloads are copied into a per-UUID unbounded Channel that
 * subscribe() creates and receive() drains, so subscribe must precede receive on an endpoint. The
 * top-level functions build display text for states, statuses and tags through dispatch().
 */
package com.fendaria.coresdk.blecommunication

import app.loader.CipherHelper
import app.loader.RandomSource
import app.loader.ElfUtils
import app.loader.ReflectLoader
import app.loader.SeedTable
import app.loader.SensorDataUtils
import app.loader.CodeUnitScheme
import loader.StringDecoder
import app.loader.RandomSource2
import loader.CharCursor
import app.loader.LongTable
import app.loader.SeedProvider
import app.loader.SeedGenerator
import app.loader.MersenneRandom
import app.loader.PackageInfoReader
import app.loader.ReflectiveHelper
import app.loader.RuntimeUtil
import java.util.Locale
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.fendaria.coresdk.blecommunication.error.BleException
import com.fendaria.coresdk.blecommunication.error.ErrorState
import com.fendaria.coresdk.blecommunication.protocol.IBleCommunication
import com.fendaria.coresdk.blecommunication.protocol.IBleDevice
import com.fendaria.coresdk.blecommunication.util.BleHandler
import com.fendaria.coresdk.blecommunication.util.log.LoggingApi
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Delegates to dispatch with selector 2. The branch that runs is 2 modulo dispatch's seed-derived
 * divisor, and the non-null cast throws if dispatch returns null from its else branch.
 */
fun stateToString(state: Int): String = dispatch(2,state) as String

fun gattStatusToString(status: Int): String = dispatch(474481,status) as String

@SuppressLint("DefaultLocale")
private fun formatTag(tag: Int): String {
    return dispatch(521931,tag) as String
}

/**
 * Picks a branch from selector modulo (SeedProvider.seed() xor constant) and returns a String, or
 * null from the else branch. os carries one Int argument. Branch 1 joins the value, a separator,
 * formatTag's text and a per-value suffix. Branch 2 puts the state number before a per-state
 * suffix. Branch 3 puts a prefix before the value's upper-case hex.
 */
fun dispatch(selector: Int, vararg os: Any?): Any? {
    // A zero divisor makes % throw ArithmeticException. A remainder other than 1, 2 or 3,
    // including a negative one, reaches else and returns null.
    when (selector % (SeedProvider.seed() xor 0x5748c38c)) {
        1 -> {
            // os[0] must be an Int; any other type throws ClassCastException.
            val what = os[0] as Int
            val separator = SensorDataUtils.decodeText(
                "",
                (SeedGenerator.generate() xor 0x5021).toShort(),
                (SeedGenerator.generate() xor 0x70ac).toShort()
            )
            // formatTag re-enters dispatch, so its text depends on the same seed.
            val messageName = formatTag(what)
            val builder = StringBuilder()
            builder.append(what)
            builder.append(separator)
            builder.append(messageName)
            // Only the listed message values get their own suffix; every other value takes the
            // else branch.
            val suffix = when (what) {
                0 -> ElfUtils.decodeTwo(
                    "",
                    (RandomSource.next() xor 0x64f6).toShort(),
                    (RandomSource.next() xor 0x57af).toShort()
                )
                5 -> {
                    val first = (SeedProvider.seed() xor 0xb61f).toShort()
                    RuntimeUtil.decodeString(
                        "",
                        first,
                        (SeedProvider.seed() xor 0x3903.inv()).toShort()
                    )
                }
                7 -> ReflectLoader.decodeSingle(
                    "",
                    (SeedProvider.seed() xor 0x743f.inv()).toShort()
                )
                13 -> {
                    val base = (SeedProvider.seed() xor 0x3d0c.inv()).toShort()
                    val step = (SeedProvider.seed() xor 0x7440.inv()).toShort()
                    // A fixed buffer of 31 slots, so the input must yield at most 31 code points
                    // or codes[index] throws.
                    val codes = IntArray(31)
                    val cursor = CharCursor("")
                    var index = 0
                    // each code point is shifted by a table entry mixed with a running key
                    while (cursor.hasNext()) {
                        val codePoint = cursor.next()
                        val scheme = CodeUnitScheme.forCodePoint(codePoint)
                        val decoded = scheme.decode(codePoint)
                        val shifts = StringDecoder.shifts
                        val shift = shifts[index % shifts.size]
                        // The key grows linearly with position: with base 3 and step 2, index 4
                        // gives 3 + 3 + 4·2 = 14.
                        val key = base + base + index * step
                        // The table entry cycles through StringDecoder.shifts by index modulo its
                        // size, is xored with the key and is added to the decoded unit.
                        codes[index] = scheme.encode((shift.toInt() xor key) + decoded)
                        index++
                    }
                    String(codes, 0, index)
                }
                15 -> StringDecoder.decode(
                    "",
                    (LongTable.value() xor 0x3c07).toShort()
                )
                143 -> {
                    val base = (SeedGenerator.generate() xor 0x39aa).toShort()
                    val codes = IntArray(27)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val codePoint = cursor.next()
                        val scheme = CodeUnitScheme.forCodePoint(codePoint)
                        // The subtracted offset rises by one per position: with base 10, positions
                        // 0, 1 and 2 subtract 10, 11 and 12.
                        codes[index] = scheme.encode(scheme.decode(codePoint) - (base + index))
                        index++
                    }
                    String(codes, 0, index)
                }
                257 -> CipherHelper.decodeAlt(
                    "",
                    (SeedGenerator.generate() xor 0x4a44).toShort()
                )
                2 -> {
                    val base = (RandomSource2.nextValue() xor 0x509d.inv()).toShort()
                    val codes = IntArray(25)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val codePoint = cursor.next()
                        val scheme = CodeUnitScheme.forCodePoint(codePoint)
                        // Subtracts twice base plus the index, so with base 5 position 3 subtracts
                        // 13.
                        codes[index] = scheme.encode(scheme.decode(codePoint) - (base + base + index))
                        index++
                    }
                    String(codes, 0, index)
                }
                3 -> ElfUtils.decodeOne(
                    "",
                    (SeedTable.value() xor 0x7dc7).toShort()
                )
                else -> PackageInfoReader.decode(
                    "",
                    (RandomSource.next() xor 0x185).toShort()
                )
            }
            builder.append(suffix)
            return builder.toString()
        }

        // Output is the state number followed by text. States 0 to 3 have their own text, and any
        // other state uses the last branch.
        2 -> {
            val state = os[0] as Int
            return when (state) {
                0 -> {
                    StringBuilder().apply {
                        append(state)
                        val base = (MersenneRandom.next() xor 0x49c3).toShort()
                        val codes = IntArray(21)
                        val cursor = CharCursor("")
                        var index = 0
                        while (cursor.hasNext()) {
                            val codePoint = cursor.next()
                            val scheme = CodeUnitScheme.forCodePoint(codePoint)
                            val decoded = scheme.decode(codePoint)
                            // Adds three times base plus the index: with base 2, position 1 adds
                            // 7.
                            codes[index] = scheme.encode(base + base + base + index + decoded)
                            index++
                        }
                        append(String(codes, 0, index))
                    }.toString()
                }
                1 -> {
                    StringBuilder().apply {
                        append(state)
                        append(
                            ReflectiveHelper.decodeWithShift(
                                "",
                                (RandomSource.next() xor 0x2245).toShort(),
                                (RandomSource.next() xor 0x3301).toShort()
                            )
                        )
                    }.toString()
                }
                2 -> {
                    StringBuilder().apply {
                        append(state)
                        append(
                            ReflectLoader.decodeString(
                                "",
                                (RandomSource.next() xor 0x47a5).toShort(),
                                (RandomSource.next() xor 0x2bb9).toShort()
                            )
                        )
                    }.toString()
                }
                3 -> {
                    StringBuilder().apply {
                        append(state)
                        append(
                            CipherHelper.decodeTriple(
                                "",
                                (SeedGenerator.generate() xor 0x688e).toShort(),
                                (SeedGenerator.generate() xor 0x371c).toShort()
                            )
                        )
                    }.toString()
                }
                else -> {
                    StringBuilder().apply {
                        append(state)
                        val base = (RandomSource2.nextValue() xor 0x6d46.inv()).toShort()
                        val codes = IntArray(20)
                        val cursor = CharCursor("")
                        var index = 0
                        while (cursor.hasNext()) {
                            val codePoint = cursor.next()
                            val scheme = CodeUnitScheme.forCodePoint(codePoint)
                            // The offset is base xor index, added to the unit: with base 8 and
                            // index 3, 8 xor 3 = 11 is added.
                            codes[index] = scheme.encode((base.toInt() xor index) + scheme.decode(codePoint))
                            index++
                        }
                        append(String(codes, 0, index))
                    }.toString()
                }
            }
        }

        3 -> {
            // upper-case hexadecimal form of the value
            val hex = Integer.toHexString(os[0] as Int).uppercase(Locale.ROOT)
            val seed = MersenneRandom.next()
            val builder = StringBuilder()
            builder.append(
                SensorDataUtils.decodeText(
                    "",
                    (seed xor 0x1398).toShort(),
                    (MersenneRandom.next() xor 0x68df).toShort()
                )
            )
            builder.append(hex)
            return builder.toString()
        }

        else -> {
            return null
        }
    }
}

/**
 * One GATT connection to a peripheral (the class was missing from the first commit; written from BleManager's use
 * and IBleCommunication). One request runs at a time; notifications and indications are queued per characteristic
 * until receive() reads them.
 */
@SuppressLint("MissingPermission")
@Suppress("DEPRECATION")
class GattConnection(
    private val appContext: Context,
    private val services: List<ServiceType>,
    val bluetoothDevice: BluetoothDevice,
    private val delegate: Delegate,
    private val bleHandler: BleHandler,
    val connectionSettings: ConnectionSettings,
    private val bluetoothHelper: IBluetoothHelper,
) : IBleCommunication {

    /**
     * Every call made from the GATT callback is posted through bleHandler instead of running on
     * the callback's thread.
     */
    interface Delegate {
        fun onConnect(connection: GattConnection)
        fun onServicesDiscovered(connection: GattConnection)
        fun onError(errorState: ErrorState)
        fun onDisconnect(device: IBleDevice, status: Int)
    }

    /**
     * autoConnect is read by connect() when a new GATT is created, and timeoutMillis bounds
     * bond().
     */
    class ConnectionSettings(var autoConnect: Boolean, val timeoutMillis: Long, val retries: Int)

    private var log: LoggingApi? = null
    private var gatt: BluetoothGatt? = null
    /**
     * Serialises request(), so pending never belongs to two callers at once.
     */
    private val requestLock = Mutex()
    /**
     * Set by request() and cleared in its finally block. The read and write callbacks complete it
     * with their result, and a disconnect completes it with null.
     */
    @Volatile private var pending: CompletableDeferred<BleResponse?>? = null
    /**
     * Replaced by each bond() or awaitBondFromPeripheral() call; only onBondReceived completes it.
     */
    @Volatile private var bonding: CompletableDeferred<Boolean>? = null
    /**
     * A one-shot slot: onReadRemoteRssi clears it before reporting, so each reader is told once.
     */
    @Volatile private var rssiResult: RssiReadResult? = null
    /**
     * One queue per characteristic UUID, present only between subscribe and unsubscribe.
     * Notifications for UUIDs without an entry are dropped.
     */
    private val received = ConcurrentHashMap<UUID, Channel<ByteArray>>()

    /** The PIN answered automatically on a pairing request (PairingPinStrategy.AutoSetPin). */
    var pinCode: String? = null
        private set

    /**
     * Written from the GATT callback and closeGatt and read from any thread, hence volatile.
     */
    @Volatile
    override var isConnected: Boolean = false
        private set

    private val callback = object : BluetoothGattCallback() {
        // Other states, such as connecting or disconnecting, are ignored.
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                isConnected = true
                bleHandler.post { delegate.onConnect(this@GattConnection) }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                isConnected = false
                // Wakes a waiting request() at once with null instead of leaving it to its
                // timeout.
                pending?.complete(null)
                bleHandler.post { delegate.onDisconnect(BleDevice(bluetoothDevice), status) }
            }
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                bleHandler.post { delegate.onServicesDiscovered(this@GattConnection) }
            } else {
                bleHandler.post { delegate.onError(ErrorState.UnexpectedBleState) }
            }
        }

        // The status is passed through unchecked; callers inspect BleResponse.status.
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            pending?.complete(BleResponse(c.uuid, c.value, status))
        }

        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            // Write results carry no data, only the UUID and status.
            pending?.complete(BleResponse(c.uuid, null, status))
        }

        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
            pending?.complete(BleResponse(d.uuid, null, status))
        }

        override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic) {
            // Queues a copy so the queued bytes are not shared with the characteristic object.
            // trySend on an unlimited channel does not suspend.
            c.value?.let { received[c.uuid]?.trySend(it.copyOf()) }
        }

        override fun onReadRemoteRssi(g: BluetoothGatt, rssi: Int, status: Int) {
            // An RSSI callback with no registered reader is dropped.
            val result = rssiResult ?: return
            rssiResult = null
            if (status == BluetoothGatt.GATT_SUCCESS) result.onReadSuccess(rssi) else result.onReadFailed()
        }
    }

    fun setLog(log: LoggingApi) {
        this.log = log
    }

    /** Opens the connection, or reconnects an existing one. */
    fun connect(): ErrorState {
        // The adapter check comes first. An existing GATT object is reused through its own
        // connect() rather than creating a second one.
        if (!bluetoothHelper.isBluetoothAdapterOn()) return ErrorState.AdapterStateOff
        gatt?.let { return if (it.connect()) ErrorState.None else ErrorState.UnexpectedBleState }
        // TRANSPORT_LE forces a Low Energy link on dual-mode devices.
        gatt = bluetoothDevice.connectGatt(appContext, connectionSettings.autoConnect, callback, BluetoothDevice.TRANSPORT_LE)
        return if (gatt != null) ErrorState.None else ErrorState.BluetoothServiceNotAvailable
    }

    fun disconnect() {
        gatt?.disconnect()
    }

    /**
     * After close() the callback no longer reports a disconnect, so the flag is cleared here, and
     * nulling gatt makes the next connect() call connectGatt again.
     */
    fun closeGatt() {
        gatt?.close()
        gatt = null
        isConnected = false
    }

    fun discoverServices() {
        // Throws IllegalStateException when there is no GATT or discovery did not start. The
        // outcome arrives later through onServicesDiscovered.
        check(gatt?.discoverServices() == true) { "service discovery did not start" }
    }

    /** Called by BleManager when the device reports it is bonded. */
    fun onBondReceived() {
        bonding?.complete(true)
    }

    private fun characteristic(endpoint: Endpoint): BluetoothGattCharacteristic? {
        // Finds the service by searching the configured ServiceType list for a characteristic with
        // the endpoint's UUID, and the first match wins. Returns null if the UUID is not
        // configured, there is no GATT, or the service was not discovered.
        val service = services.firstOrNull { type -> type.characteristics.any { it.uuid == endpoint.uuid } } ?: return null
        return gatt?.getService(service.uuid)?.getCharacteristic(endpoint.uuid)
    }

    private fun require(endpoint: Endpoint) = characteristic(endpoint) ?: throw BleException(endpoint.name)

    /**
     * Bitwise test: properties 0b0110 with mask 0b0100 gives non-zero, so true. An unknown
     * characteristic gives false.
     */
    override fun supports(endpoint: Endpoint, property: BleCharacteristicProperty): Boolean =
        characteristic(endpoint)?.let { it.properties and property.mask != 0 } ?: false

    /**
     * Returns true if already bonded, false if createBond refuses, null on timeout, and otherwise
     * what onBondReceived delivers. The deferred is stored before createBond so an early bond
     * event is not missed.
     */
    override suspend fun bond(): Boolean? {
        if (bluetoothDevice.bondState == BluetoothDevice.BOND_BONDED) return true
        val done = CompletableDeferred<Boolean>().also { bonding = it }
        if (!bluetoothDevice.createBond()) return false
        return withTimeoutOrNull(connectionSettings.timeoutMillis) { done.await() }
    }

    override fun setAutoSetPinCode(pairingPinCode: String) {
        pinCode = pairingPinCode
    }

    /**
     * Same wait as bond() but starts no bonding, so it only succeeds if the peripheral initiates
     * it.
     */
    override suspend fun awaitBondFromPeripheral(timeoutMillis: Long): Boolean? {
        if (bluetoothDevice.bondState == BluetoothDevice.BOND_BONDED) return true
        val done = CompletableDeferred<Boolean>().also { bonding = it }
        return withTimeoutOrNull(timeoutMillis) { done.await() }
    }

    /** Runs one GATT request and waits for its callback. */
    private suspend fun request(timeoutMillis: Long, start: (BluetoothGatt) -> Boolean): BleResponse? = requestLock.withLock {
        val g = gatt ?: throw BleException("not connected")
        val done = CompletableDeferred<BleResponse?>().also { pending = it }
        try {
            if (!start(g)) throw BleException("request not started")
            withTimeoutOrNull(timeoutMillis) { done.await() }
        } finally {
            pending = null
        }
    }

    private suspend fun setSubscription(endpoint: Endpoint, enable: Boolean, value: ByteArray): Boolean? {
        val c = require(endpoint)
        // Without a configuration descriptor the call returns false and sends nothing.
        val descriptor = c.getDescriptor(CLIENT_CONFIG) ?: return false
        // Returns true on GATT_SUCCESS, false on any other status and null on timeout or
        // disconnect. The descriptor write is the operation awaited.
        return request(endpoint.timeoutMillis) { g ->
            g.setCharacteristicNotification(c, enable)
            descriptor.value = value
            g.writeDescriptor(descriptor)
        }?.let { it.status == BluetoothGatt.GATT_SUCCESS }
    }

    override suspend fun subscribe(endpoint: Endpoint, subscriptionType: SubscriptionType): Boolean? {
        // The queue exists before notifications are enabled, so early packets are kept, and
        // getOrPut keeps an existing queue on re-subscribe.
        received.getOrPut(endpoint.uuid) { Channel(Channel.UNLIMITED) }
        val value = if (subscriptionType == SubscriptionType.Notifications) BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        else BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
        return setSubscription(endpoint, true, value)
    }

    /**
     * The queue is removed even if disabling fails, and any bytes still in it are discarded.
     */
    override suspend fun unsubscribe(endpoint: Endpoint): Boolean? =
        setSubscription(endpoint, false, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE).also { received.remove(endpoint.uuid) }

    override suspend fun read(endpoint: Endpoint): BleResponse? {
        val c = require(endpoint)
        return request(endpoint.timeoutMillis) { it.readCharacteristic(c) }
    }

    private suspend fun send(endpoint: Endpoint, data: ByteArray, writeType: Int): BleResponse? {
        val c = require(endpoint)
        // writeType and value are set inside start, under the lock, so concurrent sends do not
        // overwrite each other's fields before writeCharacteristic.
        return request(endpoint.timeoutMillis) { g ->
            c.writeType = writeType
            c.value = data
            g.writeCharacteristic(c)
        }
    }

    /** Writes [data] and returns what the peripheral answers on [ackEndpoint]. */
    override suspend fun write(endpoint: Endpoint, data: ByteArray, ackEndpoint: Endpoint, timeoutMillis: Long): BleResponse? {
        // The write's own response only matters when it is null. The ack is then read with
        // expected size 0, so the first packet on ackEndpoint, which must be subscribed, is
        // returned.
        send(endpoint, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) ?: return null
        return receive(ackEndpoint, timeoutMillis, 0u)
    }

    override suspend fun writeWithoutResponse(endpoint: Endpoint, data: ByteArray) {
        send(endpoint, data, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
    }

    /** Collects what arrives on [endpoint] until [expectedSize] bytes are in (the first packet when it is 0). */
    override suspend fun receive(endpoint: Endpoint, timeoutMillis: Long, expectedSize: UInt): BleResponse? {
        // Throws BleException if the endpoint was never subscribed.
        val channel = received[endpoint.uuid] ?: throw BleException(endpoint.name)
        val bytes = ByteArrayOutputStream()
        val complete = withTimeoutOrNull(timeoutMillis) {
            // Reads at least one packet and may overshoot: with expectedSize 20 and packets of 12
            // bytes each, it stops after the second and returns 24 bytes. On timeout it returns
            // null, and packets already taken from the queue are lost.
            do {
                bytes.write(channel.receive())
            } while (bytes.size().toUInt() < expectedSize)
            true
        }
        return if (complete == true) BleResponse(endpoint.uuid, bytes.toByteArray(), BluetoothGatt.GATT_SUCCESS) else null
    }

    /**
     * Sends [request] on [endpoint] (and [streamData] on [streamEndpoint], if given), then reads the answer and
     * the streamed data whose size [expectedSize] takes from that answer.
     */
    override suspend fun stream(
        endpoint: Endpoint,
        request: ByteArray,
        streamEndpoint: Endpoint,
        streamData: ByteArray?,
        timeoutMillis: Long,
        expectedSize: ((BleResponse) -> UInt)?,
    ): StreamingResponse? {
        // Stream data goes out first, without response, before the request is written.
        streamData?.let { writeWithoutResponse(streamEndpoint, it) }
        // The request's answer is read from endpoint itself, so that endpoint must be subscribed.
        val response = write(endpoint, request, endpoint, timeoutMillis) ?: return null
        // The size comes from the answer, or is 0 when no function is given, which means the first
        // packet. data is null if the stream times out, even when response is present.
        val data = receive(streamEndpoint, timeoutMillis, expectedSize?.invoke(response) ?: 0u)
        return StreamingResponse(response, data)
    }

    override suspend fun readRemoteRssi(rssiReadResult: RssiReadResult) {
        // Registered before the read starts so the callback can find it. If the read does not
        // start, it is cleared and onReadFailed runs on the caller's thread.
        rssiResult = rssiReadResult
        if (gatt?.readRemoteRssi() != true) {
            rssiResult = null
            rssiReadResult.onReadFailed()
        }
    }

    private companion object {
        /** The standard Client Characteristic Configuration descriptor. */
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
