/*
 * Converts between full 128-bit Bluetooth base UUIDs and their four-hex-digit short form.
 */
package com.meldano.feature.smartcap.mallya.ble

import java.util.Locale
import java.util.UUID

class BleUUID {

    companion object {
        fun shortBleUUID(bleUUID: UUID): String {
            // Characters 4 to 7 hold the 16-bit part, so "0000abcd-0000-1000-…" gives "ABCD".
            return bleUUID.toString().substring(4..7).uppercase(Locale.getDefault())
        }

        fun fullBleUUID(uuid: String): UUID {
            return UUID.fromString(("0000" + uuid + "-0000-1000-8000-00805f9b34fb").lowercase(Locale.getDefault()))
        }
    }

}
