/*
 * Logs the wall-clock milliseconds from construction to each profile() call at debug level.
 */
package com.fendaria.coresdk.g6txkit.utils

import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger

/**
 * Quick helper to log time to execute events for debug purposes
 */

internal class DebugTimeProfiler(private val operationName: String,
                                 private val developerLogger: IDeveloperLogger){

    private val startTime: Long = System.currentTimeMillis()

    fun profile() {
        val elapsedTime = System.currentTimeMillis() - startTime
        // Name and milliseconds are joined without a separator, so "sync" after 42 ms logs
        // "sync42"; repeated calls report time since construction.
        val profilerTime = "$operationName$elapsedTime"
        developerLogger.d(profilerTag, profilerTime)
    }

    private companion object {
        @Deprecated("this is for dev only, not some production support")
        private const val profilerTag = ""
    }
}
