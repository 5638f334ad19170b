package com.dortaria.alibidm.internal.common

import java.util.concurrent.ExecutorService

/**
 * Holds a pointer to a native completion callback. The pointer is either invoked through
 * nativeCallback or, if still active at collection, released through finalizeCallback.
 */
open class CompletionResultJniBridge(
    private val nativeCallbackPtr: Long,
    sdkExecutor: ExecutorService
) {
    external fun nativeCallback(nativeCallbackPtr: Long, params: ByteArray)
    external fun finalizeCallback(nativeCallbackPtr: Long)
    // Cleared once the native callback has run, so finalization no longer releases it
    private var active = true
    private val executor = sdkExecutor

    fun dispatchCallback(data: ByteArray) {
        executor.execute(Runnable { invokeNativeCallback(data) })
    }

    private fun invokeNativeCallback(data: ByteArray) {
        // active is cleared only after the native call returns. If that call throws, finalization
        // still releases the pointer.
        nativeCallback(this.nativeCallbackPtr, data)
        active = false
    }

    private fun releaseIfActive() {
        if (active) {
            finalizeCallback(this.nativeCallbackPtr)
        }
    }

    // Releases the native callback on garbage collection if it was never invoked
    fun finalize() {
        // Native calls are run on the SDK executor
        executor.execute(Runnable { releaseIfActive() })
    }
}
