/*
 * Gathers the Bluetooth LE identifiers used to reach the transmitter: one GATT service with
 * control, data, backfill, authentication and short-ID characteristics, plus a separate broadcast
 * service with its own data characteristic. The generation constants are deprecated aliases that
 * take their values from CoreSDKConstants.
 */
package com.fendaria.coresdk.transmitterG7

import java.util.UUID

class G7Profile {
    companion object {
        @JvmField
        val SERVICE_UUID: UUID = UUID.fromString("0000FEBC-0000-1000-8000-00805F9B34FB")

        @JvmField
        val CHARACTERISTIC_CONTROL_UUID: UUID = UUID.fromString("F8084532-849A-11E7-BB31-BE2E44B06B34")
        @JvmField
        val CHARACTERISTIC_DATA_UUID: UUID = UUID.fromString("F8084533-849A-11E7-BB31-BE2E44B06B34")
        @JvmField
        val CHARACTERISTIC_BACKFILL_UUID: UUID = UUID.fromString("F8084534-849A-11E7-BB31-BE2E44B06B34")
        @JvmField
        val CHARACTERISTIC_AUTHENTICATION_UUID: UUID = UUID.fromString("F8083535-849A-11E7-BB31-BE2E44B06B34")
        @JvmField
        val CHARACTERISTIC_SHORT_TX_ID_UUID: UUID = UUID.fromString("898170F2-8B62-48B8-AC55-DC54BBDA17DB")

        @JvmField
        val SERVICE_BROADCAST_UUID: UUID = UUID.fromString("0000FEBE-0000-1000-8000-00805F9B34FB")
        @JvmField
        val CHARACTERISTIC_DATA_BROADCAST_UUID: UUID = UUID.fromString("A4A98D89-5D4E-4273-89E4-20E2FE689E39")
        @JvmField
        @Deprecated("Moved to CoreSDKConstants.")
        val LOCAL_STORE_SENSOR_GENERATION = CoreSDKConstants.LOCAL_STORE_SENSOR_GENERATION
        @JvmField
        @Deprecated("Moved to CoreSDKConstants.")
        val SENSOR_GENERATION_G7_ES = CoreSDKConstants.SENSOR_GENERATION_G7_ES
        @JvmField
        @Deprecated("Moved to CoreSDKConstants.")
        val SENSOR_GENERATION_G7_US = CoreSDKConstants.SENSOR_GENERATION_G7_US
        @JvmField
        @Deprecated("Moved to CoreSDKConstants.")
        val SENSOR_GENERATION_G7 = CoreSDKConstants.SENSOR_GENERATION_G7
    }
}
