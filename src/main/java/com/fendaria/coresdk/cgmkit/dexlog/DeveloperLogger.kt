package com.fendaria.coresdk.cgmkit.dexlog

import android.util.Log
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

// Missing from the first commit: written from its callers (members they use only).
/** The SDK's logger: a message at or above the configured level goes to the system log and is kept in [repository]. */
class DeveloperLogger(
    private val repository: IDeveloperLoggerRepository,
    private val scope: CoroutineScope,
    private val devLoggingConfig: DeveloperLoggerConfig = DeveloperLoggerConfig()
) : IDeveloperLogger {
    override fun v(tag: String, message: String) = log(LogLevel.VERBOSE, tag, message)
    override fun d(tag: String, message: String) = log(LogLevel.DEBUG, tag, message)
    override fun i(tag: String, message: String) = log(LogLevel.INFO, tag, message)
    override fun w(tag: String, message: String) = log(LogLevel.WARN, tag, message)
    override fun e(tag: String, message: String) = log(LogLevel.ERROR, tag, message)

    private fun log(level: LogLevel, tag: String, message: String) {
        if (level.priority < devLoggingConfig.logLevel.priority) return
        Log.println(level.priority, tag, message)
        val data = DeveloperLogData("$tag: $message", CalculatedTime(System.currentTimeMillis(), false), level)
        val job = scope.launch { repository.persist(data) }
        pending.add(job)
        job.invokeOnCompletion { pending.remove(job) }
    }

    private val pending = ConcurrentLinkedQueue<Job>()

    /** Waits until every message logged so far is kept in the repository. */
    suspend fun flush() = pending.toList().joinAll()
}
