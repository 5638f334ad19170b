/*
 * Filters BLE scan results and turns scan failures into readable messages, passing both to the
 * lambdas given at construction. A result is passed on only when it is non-null and, if a service
 * UUID was given, when its advertised service list contains that UUID. Every failure code, known
 * or not, reaches onError together with its code.
 */
package com.meldano.foundation.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.os.ParcelUuid

import timber.log.Timber

class BluetoothLeScanCallback(
    private val serviceUuid: ParcelUuid? = null,
    private val onDeviceFound: (BluetoothDevice) -> Unit,
    private val onError: (Int, String) -> Unit,
): ScanCallback() {
    override fun onScanFailed(errorCode: Int) {
        when (errorCode) {
            SCAN_FAILED_ALREADY_STARTED -> onError(errorCode, "Scan failed: already started")
            SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> onError(errorCode, "Scan failed: app registration failed")
            SCAN_FAILED_INTERNAL_ERROR -> onError(errorCode, "Scan failed: internal error")
            SCAN_FAILED_FEATURE_UNSUPPORTED -> onError(errorCode, "Scan failed: feature unsupported")
            SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES -> onError(errorCode, "Scan failed: out of hardware resources")
            SCAN_FAILED_SCANNING_TOO_FREQUENTLY -> onError(errorCode, "Scan failed: scanning too frequently")
            else -> onError(errorCode, "Scan failed: unknown error")
        }
    }

    @SuppressLint("MissingPermission")
    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)
        Timber.tag("ble").d("onScanResult callbackType: $callbackType result: $result")
        result ?: return
        // With a UUID set, a result whose scan record or service list is missing is rejected,
        // because the null case falls back to false.
        if (serviceUuid != null) {
            if (!(result.scanRecord?.serviceUuids?.contains(serviceUuid) ?: false)) return
        }
        result.device.also { device ->
            onDeviceFound(device)
        }
    }
}
