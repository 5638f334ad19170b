/*
 * Runs delayed one-shot native callbacks per identifier: launch schedules a new Timer, and when it
 * fires the executor passes the identifier to executeInternal. Relaunching an identifier cancels
 * its earlier timer first, keeping one pending timer each.
 */
package com.dortaria.alibidm.internal.utils

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService

class PlatformTimer(sdkExecutor: ExecutorService){
    @JvmField
    val executor: ExecutorService = sdkExecutor

    @JvmField
    val timers: MutableMap<Long, Timer> = mutableMapOf()

    external fun executeInternal(funcPtr: Long)

    fun cancel(identifier: Long) {
        timers[identifier]?.cancel()
    }

    fun launch(delay: Long, identifier: Long) {
        val timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // The native call runs on an executor thread, not on the Timer's own thread.
                executor.execute {
                    // A timer fires once: it ends its thread and drops its entry, unless a relaunch has replaced it
                    timer.cancel()
                    timers.remove(identifier, timer)
                    executeInternal(identifier)
                }
            }
        }

        cancel(identifier)
        timers[identifier] = timer
        timer.schedule(task, delay)
    }
}
