package com.fendaria.coresdk.cgmkit.osservices.blemonitor

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import decoding.CodePointCodec
import decoding.CodePointCursor
import decoding.KeyTable
import decoding.SeedPool
import decoding.SeedStore

/**
 * Receives Bluetooth adapter state broadcasts and reports them to the given delegate.
 *
 * The current adapter state is reported once when the receiver is created.
 */
internal class BluetoothStateChangeReceiver(context: Context,
                                            private val bleStateChangeListener: BleStateChangeDelegate)
    : BroadcastReceiver() {

    /**
     * Handle when we receive messages from OS BroadcastReceiver
     *
     * @param context Context the receiver is running in
     * @param intent Intent from the OS intended to indicate the BLE state has changed
     */
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Decodes the expected broadcast action.
        val actionKey = (SeedStore.seed() xor 0x3a2b).toShort()
        val actionCodes = IntArray(46)
        val actionCursor = CodePointCursor("")
        var actionLength = 0
        while (actionCursor.hasNext()) {
            val codePoint = actionCursor.next()
            val codec = CodePointCodec.of(codePoint)
            val value = codec.decode(codePoint)
            val key = KeyTable.KEYS[actionLength % KeyTable.KEYS.size]
            actionCodes[actionLength] = codec.encode((key.toInt() xor (actionKey + actionKey + actionLength)) + value)
            actionLength++
        }
        if (action == String(actionCodes, 0, actionLength)) {
            val stateExtra = KeyTable.decode("", (SeedPool.seed() xor 0x5739).toShort())
            when (intent.getIntExtra(stateExtra, BluetoothAdapter.ERROR)) {
                BluetoothAdapter.STATE_ON -> bleStateChangeListener.bleAdapterTurnedOn()
                BluetoothAdapter.STATE_OFF -> bleStateChangeListener.bleAdapterTurnedOff()
            }
        }
    }

    init {
        if (isBluetoothAvailable(context)) {
            bleStateChangeListener.bleAdapterTurnedOn(false)
        } else {
            bleStateChangeListener.bleAdapterTurnedOff(false)
        }
    }

    companion object {
        fun isBluetoothAvailable(context: Context): Boolean {
            // Decodes the system service name.
            val serviceKey = (SeedStore.seed() xor 0x7696).toShort()
            val serviceCodes = IntArray(9)
            val serviceCursor = CodePointCursor("")
            var serviceLength = 0
            while (serviceCursor.hasNext()) {
                val codePoint = serviceCursor.next()
                val codec = CodePointCodec.of(codePoint)
                val value = codec.decode(codePoint)
                val key = KeyTable.KEYS[serviceLength % KeyTable.KEYS.size]
                serviceCodes[serviceLength] = codec.encode((key.toInt() xor (serviceKey + serviceKey + serviceLength)) + value)
                serviceLength++
            }
            val bluetoothManager = context.getSystemService(String(serviceCodes, 0, serviceLength)) as BluetoothManager
            val bluetoothAdapter = bluetoothManager.adapter
            return bluetoothAdapter?.isEnabled == true && bluetoothAdapter.state == BluetoothAdapter.STATE_ON
        }
    }
}
