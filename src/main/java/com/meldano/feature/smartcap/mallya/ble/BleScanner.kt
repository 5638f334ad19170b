/*
 * Runs BLE scanning as a repeating coroutine cycle on the Default dispatcher: scan for 15 s, stop,
 * pause 5 s, then start again. The cycle continues until stopScan sets scanStopped or the adapter
 * is disabled. startScan checks the permission and the adapter, chooses the scan mode from the
 * ScanIntent and starts the cycle. The volatile scanStopped flag is written by callers and read
 * inside the coroutines. scanLoopJob holds the current cycle, so each restart cancels and joins
 * the previous one before scanning again.
 */
package com.meldano.feature.smartcap.mallya.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context

import com.dortaria.alibidm.common.ScanIntent
import com.meldano.global.domain.permission.PermissionManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BleScanner(private val context: Context, private val scanCallback: ScanCallback) :
    CoroutineScope by CoroutineScope(Dispatchers.Default) {
    private val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    /**
     * Volatile because it is written on the caller's thread and read by coroutines on Default
     * dispatcher threads.
     */
    @Volatile
    private var scanStopped = true

    private fun hasBluetoothScanPermission(): Boolean {
        return PermissionManager.isPermissionGranted(
            context,
            listOf(PermissionManager.bluetoothScanPermission)
        )
    }

    private fun isBluetoothEnabled(): Boolean {
        return this.adapter?.isEnabled ?: false
    }

    private var scanLoopJob: Job? = null

    /**
     * Scans for 15 s, pauses for 5 s and starts again until the scan is stopped
     * or Bluetooth is turned off.
     */
    @SuppressLint("MissingPermission")
    private fun startScanJob(
        scanner: BluetoothLeScanner?,
        filters: List<ScanFilter>,
        settings: ScanSettings
    ) {
        launch {
            // Waiting for the earlier cycle to finish before stopping its scan keeps two cycles
            // from driving the same callback at once.
            this@BleScanner.scanLoopJob?.cancel()
            this@BleScanner.scanLoopJob?.join()
            if (adapter?.isEnabled == true) {
                scanner?.stopScan(scanCallback)
            }
            scanLoopJob = launch {
                // Checked inside the new job, so a stopScan that arrives during the cancel and
                // join still prevents a new scan.
                if (this@BleScanner.scanStopped) {
                    return@launch
                }
                scanner?.startScan(filters, settings, scanCallback)
                delay(15_000)
                if (!this@BleScanner.scanStopped && adapter?.isEnabled == true) {
                    scanner?.flushPendingScanResults(scanCallback)
                    scanner?.stopScan(scanCallback)
                }
                delay(5_000)
                if (!this@BleScanner.scanStopped && adapter?.isEnabled == true) {
                    // The restart launches a fresh outer coroutine that cancels and joins this
                    // job; this job is already at its last step, so it completes normally.
                    startScanJob(scanner, filters, settings)
                }
            }
        }
    }

    fun startScan(supportedMetaUUID: List<String>, scanIntent: ScanIntent) {
        if (!hasBluetoothScanPermission()) {
            return
        }
        if (!isBluetoothEnabled()) {
            return
        }
        this.scanStopped = false
        val scanner = adapter?.bluetoothLeScanner
        // RECONNECTION uses low power; every other intent uses low latency.
        val mode: Int = when (scanIntent) {
            ScanIntent.RECONNECTION -> ScanSettings.SCAN_MODE_LOW_POWER
            else -> ScanSettings.SCAN_MODE_LOW_LATENCY
        }

        val settings = ScanSettings.Builder()
            .setScanMode(mode)
            .setReportDelay(0)
            .setMatchMode(ScanSettings.MATCH_MODE_STICKY)
            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .build()

        // No filters, so every advertisement reaches the callback, which does the meta UUID
        // matching itself.
        val filters = listOf<ScanFilter>()
        startScanJob(scanner, filters, settings)
    }

    @SuppressLint("MissingPermission")
    fun stopScan() {
        // Cancelling interrupts a pending delay, so no later step of the cycle runs; results are
        // flushed before the final stop.
        this.scanLoopJob?.cancel()
        this.scanStopped = true
        if (adapter?.isEnabled != true) {
            return
        }
        val scanner = adapter?.bluetoothLeScanner
        scanner?.flushPendingScanResults(scanCallback)
        scanner?.stopScan(scanCallback)
    }
}
