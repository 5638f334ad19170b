/*
 * Reads a typed parcelable extra from an Intent by name and class through a static call.
 */
package com.fendaria.coresdk.blecommunication

import android.content.Intent

object `BleManager$BluetoothStateChangeReceiver$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun <T> m(intent: Intent, name: String?, cls: Class<T>): Any? {
        return intent.getParcelableExtra(name, cls)
    }
}
