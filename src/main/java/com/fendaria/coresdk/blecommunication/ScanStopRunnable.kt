package com.fendaria.coresdk.blecommunication

import app.loader.SeedProvider

class ScanStopRunnable(@JvmField val scanner: Scanner) : Runnable {
    // Runs the lambda body only when the selector matches the runtime seed.
    private fun dispatch(m: Int, vararg objArr: Any?): Any? {
        if (m % (SeedProvider.value() xor 0x5748c38c) != 4375) {
            return null
        }
        Scanner.stopScanOf(this.scanner)
        return null
    }

    override fun run() {
        dispatch(225799)
    }

    fun dispatchAny(m: Int, vararg objArr: Any?): Any? {
        return dispatch(m, *objArr)
    }
}
