package com.fendaria.coresdk.blecommunication

import android.bluetooth.le.ScanResult
import com.fendaria.coresdk.blecommunication.error.ErrorState
import app.loader.SeedProvider

class Scanner {

    interface Delegate {
        fun onSuccess(scanResult: ScanResult)
        fun onFailed(errorState: ErrorState)
    }

    companion object {
        val DEFAULT_SCAN_MODE: Int
            get() = dispatchAny(353225) as Int

        private fun fetchDefaultScanMode(i: Int, vararg os: Any?): Any? {
            if (i % (SeedProvider.value() xor 0x5748c38c) != 1) {
                return null
            }
            return 1
        }

        fun dispatchAny(i: Int, vararg os: Any?): Any? {
            return fetchDefaultScanMode(i, *os)
        }
    }
}
