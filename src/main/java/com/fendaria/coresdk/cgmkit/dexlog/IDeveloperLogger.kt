package com.fendaria.coresdk.cgmkit.dexlog

// Missing from the first commit: written from its callers (members they use only).
interface IDeveloperLogger {
    fun v(tag: String, message: String)
    fun d(tag: String, message: String)
    fun i(tag: String, message: String)
    fun w(tag: String, message: String)
    fun e(tag: String, message: String)
}
