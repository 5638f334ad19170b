package com.fendaria.coresdk.blecommunication.util

import android.os.Handler
import android.os.HandlerThread

// Missing from the first commit: written from its callers (members they use only).
/** The BLE layer's own thread: callbacks to the delegates are posted here, in order. */
class BleHandler {
    private val thread = HandlerThread("BleHandler").apply { start() }
    private val handler = Handler(thread.looper)

    val post: (() -> Unit) -> Unit = { block -> handler.post(block) }

    fun terminate() {
        thread.quitSafely()
    }
}
