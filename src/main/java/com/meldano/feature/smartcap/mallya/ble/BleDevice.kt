/*
 * Manages one BLE hardware device through the Nordic BleManager. If the device is unbonded it
 * bonds first, then connects with retries. It caches the GATT services found on connection and
 * reports readiness and every kind of disconnection to the ALiBiDMManager callback manager and to
 * disconnectionCallback. Read, write and notify requests use short UUID strings, which are
 * resolved against that cache, so characteristic calls find nothing until service discovery has
 * filled it.
 */
package com.meldano.feature.smartcap.mallya.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.dortaria.alibidm.ALiBiDMManager
import com.dortaria.alibidm.common.CharacteristicRegistrationType
import com.dortaria.alibidm.common.CharacteristicWriteType
import com.dortaria.alibidm.device.DeviceConnectionID

import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.observer.ConnectionObserver

import timber.log.Timber

/**
 * The instance acts as its own bond callback and connection observer, so bonding results and link
 * events all return to methods of this class.
 */
@Suppress("SpellCheckingInspection")
internal class BleDevice(
    context: Context,
    val deviceConnectionID: DeviceConnectionID,
    private val hwDevice: BluetoothDevice,
    private val disconnectionCallback: IDisconnectionCallback,
) : BleManager(context), IBondCallback, ConnectionObserver {

    private val tag = BleDevice::class.java.simpleName
    val scanRefreshHandle = BleDeviceScanRefreshHandle()
    /**
     * Empty before the first connection, so every characteristic lookup returns null until
     * discovery has run.
     */
    private val services: MutableList<BluetoothGattService> = mutableListOf()
    /**
     * Receives this instance as its IBondCallback. It is registered only when connectDevice finds
     * the device unbonded, and unregistered in both sendDisconnect and forceRelease.
     */
    private val bondBroadcastReceiver = BondBroadcastReceiver(this, hwDevice)

    init {
        // Without this registration the onDevice callbacks below would never fire, and readiness
        // or loss of the link would not reach the callback manager.
        setConnectionObserver(this)
    }

    override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
        // Clearing first means a reconnect replaces the previous connection's services instead of
        // appending duplicates.
        this.services.clear()
        val services = gatt.services
        this.services.addAll(services)
        // Returning true accepts any device, whatever services it exposes.
        return true
    }

    private fun getCharacteristic(
        uuidService: String,
        uuidCharacteristic: String,
    ): BluetoothGattCharacteristic? {
        // Both short strings are expanded with BleUUID.fullBleUUID before comparing. Only the
        // first service with a matching UUID is searched, and a null result makes every caller
        // return without doing anything.
        return services.find {
            it.uuid == BleUUID.fullBleUUID(uuidService)
        }?.characteristics?.find {
            it.uuid == BleUUID.fullBleUUID(uuidCharacteristic)
        }
    }

    // 서비스와 캐릭터리스틱의 Map 을 만들기 위해
    private val servicesMap: Map<String, List<String>>
        get() = services.associate {
            // Keys are short UUIDs. With associate, a repeated service UUID keeps only the last
            // service's characteristic list.
            val uuidService = BleUUID.shortBleUUID(it.uuid)
            val uuidCharacteristics = it.characteristics.map { char ->
                BleUUID.shortBleUUID(char.uuid)
            }

            uuidService to uuidCharacteristics
        }

    // 지정된 쓰기 방식을 해당 SDK 의 방식으로 변환
    private fun getWriteType(
        type: CharacteristicWriteType,
    ) = if (type == CharacteristicWriteType.WRITE_NO_RESPONSE)
        /**
         * Every other write type maps to the default write, which expects a response.
         */
        BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
    else
        BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT

    private fun logging(message: String) {
        Timber.tag(tag).d(message)
    }

    // 디바이스 연결이 끊어진 경우
    private fun sendDisconnect() {
        logging("sendDisconnect (deviceConnectionID: ${deviceConnectionID.id})")
        // Unregistering here keeps the bond receiver from outliving a failed bond or a lost
        // connection.
        bondBroadcastReceiver.unregisterBroadcast(context)
        val callbackManager = ALiBiDMManager.getBleOSCallbackManager()

        // 디바이스 상태 변경을 콜백
        callbackManager.deviceDisconnected(deviceConnectionID)
        // The SDK callback manager is notified before the owner's disconnection callback.
        disconnectionCallback.disconnected(deviceConnectionID)
    }

    // 기기와 연결 시작
    @SuppressLint("MissingPermission")
    fun connectDevice() {
        // While the bond state is BOND_BONDING, neither branch matches and the call does nothing.
        if (hwDevice.bondState == BluetoothDevice.BOND_NONE) {
            // 페어링되지 않은 경우 BroadcastReceiver 를 등록 후 페어링
            bondBroadcastReceiver.registerBroadcast(context)
            // When bonding succeeds, onBondSuccess calls connectDevice again, and the bonded
            // branch then connects.
            hwDevice.createBond()
        } else if (hwDevice.bondState == BluetoothDevice.BOND_BONDED) {
            // 바로 연결
            Handler(Looper.getMainLooper()).postDelayed({
                // Runs 500 ms later on the main looper. It makes up to 10 retries 600 ms apart
                // within a 90000 ms (90 s) timeout, and any failure reports a disconnect.
                connect(hwDevice)
                    .useAutoConnect(true)
                    .retry(10, 600)
                    .timeout(90000)
                    .fail { _, _ ->
                        // 연결 시도간 오류 발생 시
                        sendDisconnect()
                    }
                    .enqueue()
            }, 500)
        }
    }

    fun disconnectDevice() {
        // Queued behind pending requests. The resulting link loss reaches onDeviceDisconnected,
        // which calls sendDisconnect.
        disconnect().enqueue()
    }

    // BLEManager 를 중단
    fun forceRelease() {
        // Closes the manager directly, without reporting a disconnect to either callback.
        close()
        bondBroadcastReceiver.unregisterBroadcast(context)
    }

    // 디바이스와 페어링에 성공
    override fun onBondSuccess(device: BluetoothDevice) {
        // Re-enters connectDevice, which now sees BOND_BONDED and starts the delayed connect.
        connectDevice()
    }

    // 디바이스 페어링에 실패
    override fun onBondFail(device: BluetoothDevice) {
        sendDisconnect()
    }

    // 디바이스와 연결 시작
    override fun onDeviceConnecting(device: BluetoothDevice) {
    }

    // 연결되었으나 아직 준비되지 않은 상태
    override fun onDeviceConnected(device: BluetoothDevice) {
        logging("onDeviceConnected()")
    }

    // 디바이스 연결 종료 시작
    override fun onDeviceDisconnecting(device: BluetoothDevice) {
    }

    // 디바이스와 연결이 종료됨
    override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
        logging("onDeviceDisconnected()")
        sendDisconnect()
    }

    // 디바이스 연결에 실패
    override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
        logging("onDeviceFailedToConnect()")
        sendDisconnect()
    }

    // 디바이스 연결이 확정되고 사용 가능해짐
    override fun onDeviceReady(device: BluetoothDevice) {
        // Built from the services cached during discovery, so it reflects the current connection.
        val discoveredServices = servicesMap
        logging("onDeviceReady(deviceConnectionID: ${deviceConnectionID.id}, discoveredServices: ${discoveredServices.toList()})")
        val callbackManager = ALiBiDMManager.getBleOSCallbackManager()

        // 디바이스의 사용 준비가 완료됨을 콜백
        callbackManager.deviceConnected(
            deviceConnectionID,
            discoveredServices,
        )
    }

    // 서비스가 무효화된 경우
    override fun onServicesInvalidated() {
        // Invalidated services are handled like a disconnect, and the cache is refilled only on a
        // new discovery.
        sendDisconnect()
    }

    // 서비스 캐릭터리스틱 읽기를 요청
    fun readServiceCharacteristic(
        uuidService: String,
        uuidCharacteristic: String,
    ) {
        val characteristic =
            getCharacteristic(uuidService, uuidCharacteristic) ?: return
        // A response with a null value is dropped. Otherwise the bytes are forwarded as a list
        // under the caller's short UUIDs.
        readCharacteristic(characteristic).with { _, data ->
            if (data.value != null) {
                logging("readServiceCharacteristic(deviceConnectionID: ${deviceConnectionID.id}, uuidService: $uuidService, uuidCharacteristic: $uuidCharacteristic, rawData: ${data.value?.toList()})")
                val callbackManager = ALiBiDMManager.getBleOSCallbackManager()
                callbackManager.onCharacteristicReceived(
                    deviceConnectionID,
                    uuidService,
                    uuidCharacteristic,
                    data.value?.toList() ?: listOf(),
                )
            }
        }.enqueue()
    }

    // 서비스 캐릭터리스틱 읽기를 등록 및 콜백
    fun registerCharacteristic(
        uuidService: String,
        uuidCharacteristic: String,
        type: CharacteristicRegistrationType,
    ) {
        val characteristic =
            getCharacteristic(uuidService, uuidCharacteristic) ?: return
        // The same callback serves both notify and indicate, and it drops payloads with a null
        // value.
        val callback = DataReceivedCallback { _, data ->
            if (data.value != null) {
                logging("registerCharacteristic(deviceConnectionID: ${deviceConnectionID.id}, uuidService: $uuidService, uuidCharacteristic: $uuidCharacteristic, rawData: ${data.value?.toList()})")
                val callbackManager = ALiBiDMManager.getBleOSCallbackManager()
                callbackManager.onCharacteristicReceived(
                    deviceConnectionID,
                    uuidService,
                    uuidCharacteristic,
                    data.value?.toList() ?: listOf(),
                )
            }
        }
        // The callback is attached before notifications or indications are enabled, so data
        // arriving right after enabling is delivered.
        when (type) {
            CharacteristicRegistrationType.NOTIFY -> setNotificationCallback(characteristic)
                .with(callback)

            CharacteristicRegistrationType.INDICATE -> setIndicationCallback(characteristic).with(
                callback
            )
        }
        when (type) {
            CharacteristicRegistrationType.NOTIFY -> enableNotifications(characteristic).enqueue()
            CharacteristicRegistrationType.INDICATE -> enableIndications(characteristic).enqueue()
        }
    }

    // 서비스 캐릭터리스틱의 콜백 등록을 해제
    fun unregisterCharacteristic(
        uuidService: String,
        uuidCharacteristic: String,
        type: CharacteristicRegistrationType,
    ) {
        val characteristic =
            getCharacteristic(uuidService, uuidCharacteristic) ?: return
        when (type) {
            // Only the disable request is queued for the chosen registration type.
            CharacteristicRegistrationType.NOTIFY -> disableNotifications(characteristic).enqueue()
            CharacteristicRegistrationType.INDICATE -> disableIndications(characteristic).enqueue()
        }
    }

    // 서비스 캐릭터리스틱 쓰기를 요청
    fun writeServiceCharacteristic(
        uuidService: String,
        uuidCharacteristic: String,
        data: ByteArray,
        type: CharacteristicWriteType,
    ) {
        val characteristic =
            getCharacteristic(uuidService, uuidCharacteristic) ?: return
        // The data is written as given. An unknown service or characteristic makes the call return
        // silently.
        writeCharacteristic(characteristic, data, getWriteType(type)).enqueue()
    }
}
