/*
 * Runs a Bluetooth LE scan through the adapter's LE scanner. It keeps the last filters and
 * settings so a scan can be restarted, and it keeps the set of device addresses already reported
 * in the current scan. startScan clears that set and looks up the LE scanner. If the lookup gives
 * null it reports BluetoothServiceNotAvailable to the delegate; otherwise it starts scanning with
 * the shared ScannerCallback, which reads log, delegate, bleHandler and foundDevices back from
 * this object. stopScan stops with that same callback instance.
 */
package com.fendaria.coresdk.blecommunication

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import com.fendaria.coresdk.blecommunication.util.BleHandler
import com.fendaria.coresdk.blecommunication.util.log.BleManagerLogger
import com.fendaria.coresdk.blecommunication.util.log.LoggingApi
import com.fendaria.coresdk.blecommunication.error.ErrorState
import app.loader.SeedProvider

// The scanner's body was missing from the first commit: written from BleManager's and ScannerCallback's use.
@SuppressLint("MissingPermission")
class Scanner(
    private val bluetoothManager: BluetoothManager,
    val delegate: Delegate,
    val bleHandler: BleHandler
) {
    /**
     * ScannerCallback reads this logger for every result and failure, so replacing it through
     * setLog takes effect on the next callback.
     */
    var log: LoggingApi = BleManagerLogger()
        private set
    /** Addresses already reported during this scan; each device is reported once. */
    val foundDevices: MutableSet<String> = mutableSetOf()
    /**
     * One callback instance serves for the scanner's lifetime, because the platform only stops a
     * scan when stopScan receives the same callback object that startScan registered.
     */
    private val callback = ScannerCallback(this)
    /**
     * These stay null until startScan(filters, settings) runs, so calling the no-argument
     * startScan first passes null filters and settings to the platform.
     */
    private var filters: List<ScanFilter>? = null
    private var settings: ScanSettings? = null
    private var scanning = false

    fun setLog(log: LoggingApi) {
        this.log = log
    }

    fun isScanning(): Boolean = scanning

    fun startScan(filters: List<ScanFilter>, settings: ScanSettings) {
        this.filters = filters
        this.settings = settings
        startScan()
    }

    /** Starts (again) with the last filters and settings. */
    fun startScan() {
        // The set is cleared on every start, so a restarted scan reports each device again,
        // including those seen in the previous scan.
        foundDevices.clear()
        val leScanner = ScannerExternalSyntheticApiModelOutline0.m(bluetoothManager.adapter)
        if (leScanner == null) {
            delegate.onFailed(ErrorState.BluetoothServiceNotAvailable)
            // On this path the scanning flag keeps whatever value it had before.
            return
        }
        ScannerExternalSyntheticApiModelOutline1.m(leScanner, filters, settings, callback)
        // The flag is set once the start call returns; a failure the platform reports later
        // through onScanFailed does not reset it.
        scanning = true
    }

    fun stopScan() {
        ScannerExternalSyntheticApiModelOutline0.m(bluetoothManager.adapter)?.let {
            ScannerExternalSyntheticApiModelOutline2.m(it, callback)
        }
        // The flag is cleared even when the lookup gave no LE scanner to stop.
        scanning = false
    }

    interface Delegate {
        fun onSuccess(scanResult: ScanResult)
        fun onFailed(errorState: ErrorState)
    }

    companion object {
        /**
         * The value is recomputed on every read through the seed-gated dispatch, and the cast to
         * Int only succeeds when that dispatch returns 1 rather than null.
         */
        val DEFAULT_SCAN_MODE: Int
            get() = dispatchAny(353225) as Int

        /**
         * Returns 1 when i modulo (seed xor constant) equals 1, and null for any other remainder.
         */
        private fun fetchDefaultScanMode(i: Int, vararg os: Any?): Any? {
            if (i % (SeedProvider.value() xor 0x5748c38c) != 1) {
                return null
            }
            return 1
        }

        /** The scan stop that ScanStopRunnable runs. */
        @JvmStatic
        fun stopScanOf(scanner: Scanner) = scanner.stopScan()

        fun dispatchAny(i: Int, vararg os: Any?): Any? {
            return fetchDefaultScanMode(i, *os)
        }
    }
}
