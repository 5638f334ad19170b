/*
 * Logs each scanned barcode string at debug level through Timber.
 */
package com.meldano.common_ui.composable

import timber.log.Timber

internal object BarcodeScanLogger : (String) -> Unit {
    override fun invoke(barcode: String) {
        Timber.d("Barcode Scanned: $barcode")
    }
}
