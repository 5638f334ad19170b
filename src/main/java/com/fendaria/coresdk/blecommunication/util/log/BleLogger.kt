package com.fendaria.coresdk.blecommunication.util.log

// Missing from the first commit: written from its callers (members they use only).
/** Prefixes each message with [tag] and hands it to [log]. */
class BleLogger(override val tag: String, private val log: LoggingApi) : LoggingApi {
    override fun v(message: String) = log.v(tag + message)
    override fun d(message: String) = log.d(tag + message)
    override fun i(message: String) = log.i(tag + message)
    override fun w(message: String) = log.w(tag + message)
    override fun e(message: String) = log.e(tag + message)
}
