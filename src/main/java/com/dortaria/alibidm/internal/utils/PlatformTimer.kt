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
        val task = object : TimerTask() {
            override fun run() {
                executor.execute {
                    executeInternal(identifier)
                }
            }
        }

        cancel(identifier)
        val timer = Timer()
        timers[identifier] = timer
        timer.schedule(task, delay)
    }
}
