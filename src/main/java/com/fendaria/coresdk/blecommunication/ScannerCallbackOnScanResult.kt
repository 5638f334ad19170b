/*
 * Holds one scanner and one scan result as a function object that bleHandler can run later.
 * Invoking it goes through a seed-gated dispatch, and remainder 1 calls the scanner delegate's
 * onSuccess with the result. Remainder 2889 calls notifySuccess, which enters the dispatch again
 * with a different selector.
 */
package com.fendaria.coresdk.blecommunication

import android.bluetooth.le.ScanResult
import app.loader.SeedProvider

class ScannerCallbackOnScanResult(@JvmField val scanner: Scanner, @JvmField val result: ScanResult) :
    () -> Unit {
    private fun dispatch1(j: Int, vararg objArr: Any?): Any? {
        val scanner1 = scanner

        when (j % (SeedProvider.value() xor 0x5748c38c)) {
            1 -> scanner1.delegate.onSuccess(result)

            2889 -> {
                notifySuccess()
                return Unit
            }

        }
        return null
    }

    override operator fun invoke() {
        dispatch1(76697)
    }

    fun notifySuccess() {
        dispatch1(363769)
    }

    fun dispatchAny(j: Int, vararg objArr: Any?): Any? {
        return dispatch1(j, *objArr)
    }
}
