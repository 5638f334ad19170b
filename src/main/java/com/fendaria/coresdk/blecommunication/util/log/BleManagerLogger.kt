package com.fendaria.coresdk.blecommunication.util.log

import android.util.Log

// Missing from the first commit: written from its callers (members they use only).
/** BleManager's default logger: the system log. */
class BleManagerLogger : LoggingApi {
    override val tag: String = "BleManager"
    override fun v(message: String) { Log.v(tag, message) }
    override fun d(message: String) { Log.d(tag, message) }
    override fun i(message: String) { Log.i(tag, message) }
    override fun w(message: String) { Log.w(tag, message) }
    override fun e(message: String) { Log.e(tag, message) }
}
