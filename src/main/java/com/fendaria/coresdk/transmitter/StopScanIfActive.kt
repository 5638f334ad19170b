/*
 * Function value that stops the BLE scan, but only while one is running and the Bluetooth adapter
 * is on.
 */
package com.fendaria.coresdk.transmitter

internal class StopScanIfActive(private val controller: G6TxController) : () -> Unit {
    override fun invoke() {
        if (controller.bleManager.isScanning && controller.bluetoothHelper.isBluetoothAdapterOn()) {
            controller.bleManager.stopScan()
        }
    }
}
