/*
 * Parses a scanned string into a G7Barcode by reading fixed-length fields, each led by its
 * G7BarcodeIdentifier prefix, and requires both a serial number and a pairing code.
 */
package com.meldano.global.data.cgm.fendaria

import timber.log.Timber

data class G7Barcode(
    val gtin: String?,
    val serialNumber: String,
    val manufactureDate: String?,
    val useByDate: String?,
    val pairingCode: String,
    val lotNumber: String?
) {
    companion object {
        fun String.decode(): G7Barcode? {
            val map = mutableMapOf<G7BarcodeIdentifier, String>()
            var str = this.filter { it.isDigit() }
            // Fields are consumed from the front in enum order, so a field out of that order is
            // skipped; e.g. "21"+12 digits+"240"+4 digits yields serial and pairing code.
            G7BarcodeIdentifier.entries.forEach { identifier ->
                val start = identifier.id.length
                val end = start + identifier.length
                if (str.startsWith(identifier.id) && str.length >= end) {
                    map[identifier] = str.substring(start, end)
                    str = str.removePrefix(identifier.id + str.substring(start, end))
                }
            }
            // A missing serial number or pairing code returns null.
            val g7Barcode = G7Barcode(
                map[G7BarcodeIdentifier.GTIN],
                map[G7BarcodeIdentifier.SerialNumber] ?: return null,
                map[G7BarcodeIdentifier.ManufactureDate],
                map[G7BarcodeIdentifier.UseByDate],
                map[G7BarcodeIdentifier.ParingCode] ?: return null,
                map[G7BarcodeIdentifier.LotNumber]
            )
            Timber.d("G7Barcode: $g7Barcode")
            return g7Barcode
        }
    }
}
