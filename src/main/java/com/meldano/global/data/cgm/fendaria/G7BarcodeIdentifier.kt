package com.meldano.global.data.cgm.fendaria

/**
 * Declaration order is the field order decode expects; reordering entries changes which barcodes
 * parse.
 */
enum class G7BarcodeIdentifier(val id: String, val length: Int) {
    // AI '01' bar code data identifies the 14 digit global trade number
    GTIN("01", 14),

    // AI '21' Barcodedata identifies the 12 digit serial number
    SerialNumber("21", 12),

    // AI '11' bar code data identifies the 6 digit manufacture date
    ManufactureDate("11", 6),

    // AI '17' bar code data identifies the 6 digit use by date
    UseByDate("17", 6),

    // AI '240' bar code data makes up the 4 digit pairing code
    ParingCode("240", 4),

    // AI '10' is the 9 digit lot number.
    LotNumber("10", 9)
}
