/*
 * Keeps a lock-guarded map of discovered BLE devices keyed by the numeric connection ID, and
 * forwards Bluetooth adapter on/off broadcasts to the ALiBiDM BLE callback manager. The buffer
 * registers itself for adapter state changes when it is constructed, and any state other than ON
 * empties the map. Scan results add entries through addDiscoveredDevice. Each BleDevice gets this
 * buffer as its disconnection callback, so a disconnect removes its entry. refreshBuffer and
 * flagToConnect prune entries by the state of their scan refresh handle, and getBleLayerState
 * reports the adapter state together with the devices that are ready.
 */
package com.meldano.feature.smartcap.mallya.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.dortaria.alibidm.ALiBiDMManager
import com.dortaria.alibidm.common.BleLayerState
import com.dortaria.alibidm.common.BleState
import com.dortaria.alibidm.device.DeviceConnectionID

/**
 * Device Buffer that stay on until BLE service is turned off
 */
class BleDevicesBuffer(private val context: Context) : BroadcastReceiver(), IDisconnectionCallback {

    /**
     * One lock serialises reads and writes of the map, because a plain mutable map is not
     * thread-safe.
     */
    private val bufferLock: Any = Any()
    /**
     * Keyed by DeviceConnectionID.id, so adding a device with an id already present replaces the
     * earlier BleDevice.
     */
    private val buffer = mutableMapOf<Long, BleDevice>()

    init {
        // Registering here means adapter changes reach onReceive from the moment the buffer
        // exists.
        context.registerReceiver(this, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    private fun onBleStateChanged(intent: Intent) {
        val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
        // Only STATE_ON counts as on; TURNING_ON, TURNING_OFF, OFF, or the ERROR default when the
        // extra is missing are all reported as OFF and clear the buffer.
        when (state) {
            BluetoothAdapter.STATE_ON -> {
                // The event is dropped if the manager has not been initialised yet.
                if (ALiBiDMManager.isInitialized()) {
                    ALiBiDMManager.getBleOSCallbackManager().onBleStateChange(BleState.ON)
                }
            }
            else -> {
                if (ALiBiDMManager.isInitialized()) {
                    ALiBiDMManager.getBleOSCallbackManager().onBleStateChange(BleState.OFF)
                }
                synchronized(bufferLock) {
                    this.buffer.clear()
                }
            }
        }
    }

    fun addDiscoveredDevice(hwDevice: BluetoothDevice, connectionID: DeviceConnectionID) {
        synchronized(bufferLock) {
            // Passing this buffer as the disconnection callback lets the device remove its own
            // entry through disconnected.
            this.buffer[connectionID.id] = BleDevice(this.context, connectionID, hwDevice, this)
        }
    }

    override fun disconnected(deviceConnectionID: DeviceConnectionID) {
        synchronized(bufferLock) {
            this.buffer.remove(deviceConnectionID.id)
        }
    }

    fun flagToConnect(connectionID: DeviceConnectionID) {
        synchronized(bufferLock) {
            // The chosen device's handle is flagged first; then every entry whose handle reports
            // isNotUsed is dropped, so one call can prune several devices.
            this.buffer[connectionID.id]?.let {
                it.scanRefreshHandle?.flagToConnect()
            }
            // filterValues builds a separate map, so removing from buffer while looping over the
            // result does not modify the collection being iterated.
            this.buffer.filterValues { vh -> vh.scanRefreshHandle.isNotUsed() }.also { result ->
                result.forEach {
                    this.buffer.remove(it.key)
                }
            }
        }
    }

    fun getBleLayerState(): BleLayerState {
        // Adapter state is read directly from the system service, so it is accurate even before
        // any broadcast has arrived.
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val state = if (manager?.adapter?.isEnabled == true) BleState.ON else BleState.OFF
        val connectableDevices = mutableListOf<DeviceConnectionID>()
        synchronized(this.bufferLock) {
            connectableDevices.addAll(
                this.buffer.filterValues {
                    // Only devices whose isReady returns true are reported as connectable.
                    it.isReady()
                }.map {
                    it.value.deviceConnectionID
                }
            )
        }
        return BleLayerState(state, connectableDevices)
    }

    internal fun getDevice(deviceConnectionID: DeviceConnectionID) = this.buffer[deviceConnectionID.id]

    /**
     * BroadcastReceiver callback for listening to BLE state events
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // Only ACTION_STATE_CHANGED is handled, which is the single action the receiver was
        // registered for.
        when (intent!!.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                onBleStateChanged(intent)
            }
        }
    }

    /**
     * Runs on every scan callback. It refreshes all handles first, then evicts expired entries in
     * the same locked pass, and calls forceRelease on each evicted device, unlike removals through
     * disconnected or flagToConnect.
     */
    fun refreshBuffer() {
        synchronized(this.bufferLock) {
            for (entry in this.buffer) {
                entry.value.scanRefreshHandle?.refresh()
            }
            this.buffer.filterValues { vh -> vh.scanRefreshHandle.isDiscoveryRefreshExpired() }
                .also { result ->
                    result.forEach {
                        this.buffer.remove(it.key)?.let { bleDevice ->
                            bleDevice.forceRelease()
                        }
                    }
                }
        }
    }
}
