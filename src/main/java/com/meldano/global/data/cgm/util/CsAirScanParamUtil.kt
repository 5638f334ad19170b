/*
 * Builds Bluetooth LE scan parameters that match one device by exact advertised name. It scans at
 * low latency and reports each result at once.
 */
package com.meldano.global.data.cgm.util

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings

import javax.inject.Inject

class CsAirScanParamUtil @Inject constructor() {
    fun getScanFilter(targetDeviceName: String): ScanFilter {
        return ScanFilter.Builder()
            .setDeviceName(targetDeviceName)
            .build()
    }

    fun getScanSettings(): ScanSettings {
        return ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setReportDelay(0)
            .build()
    }

    // BLE device name from serial number
    fun transformSerialNoToDeviceName(serialNo: String): String {
        // Takes the last four characters. For example, serial "ABC12345" gives "CSAir 2345", and a
        // shorter serial keeps all of its characters.
        return "CSAir ${serialNo.takeLast(4)}".trim()
    }
}
