/*
 * Records the outcome of an upload or post through IEventLogger as one EventLog, with a payload
 * map keyed by SharePostKeys names. Each public extension only works out a failure reason, then
 * hands everything to one of two private builders, and each builder calls logEvent once.
 * logUploadEvent takes an ISO 8601 string the caller has already formatted. logPostEvent takes
 * epoch milliseconds, formats them with format8601 and tags the log with EventLogType.Post.
 */
package com.fendaria.coresdk.cgmkit.eventloggerhelper

import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.extensions.format8601
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult
import com.fendaria.coresdk.cgmkit.eventlogger.EventLog
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.EventLogType

fun IEventLogger.eventLoggerUploadResultSuccess(uploadTimeAsIso8601LocalFormat: String, numberOfRecords: Int) {
    val failureReason = ""
    logUploadEvent(this, uploadTimeAsIso8601LocalFormat, numberOfRecords, "", failureReason)
}

private fun logUploadEvent(eventLogger: IEventLogger, uploadTimeAsIso8601LocalFormat: String, numberOfRecords: Int, status: String, failureReason: String) {
    // The map keys are enum names, so any reader of the payload looks up entries by
    // SharePostKeys.X.name.
    val eventLog = EventLog(
        "",
        "",
        hashMapOf(
            SharePostKeys.Status.name to status,
            SharePostKeys.Timestamp.name to uploadTimeAsIso8601LocalFormat,
            SharePostKeys.NumberOfRecords.name to numberOfRecords,
            SharePostKeys.Version.name to Version,
            SharePostKeys.FailureReason.name to failureReason
        )
    )

    eventLogger.logEvent(eventLog)
}

fun IEventLogger.eventLoggerUploadResultFailure(uploadTimeAsIso8601LocalFormat: String, numberOfRecords: Int, error: Result<String, SecureNetworkingResult.Error>) {
    // Only a Failure carries a reason, so a non-failure result or a null reason gives the same
    // failure-reason string as the success path.
    val failureReason = if (error is Result.Failure) {
        error.reason?.description ?: ""
    } else ""

    logUploadEvent(this, uploadTimeAsIso8601LocalFormat, numberOfRecords, "", failureReason)
}

/**
 * This overload differs from the one above by its Long epoch time and map-typed success value, and
 * it routes to logPostEvent instead of logUploadEvent.
 */
fun IEventLogger.eventLoggerUploadResultFailure(epicTime: Long, numberOfRecords: Int, result: Result<Map<String, String>, SecureNetworkingResult.Error>) {
    val failureReason = if (result is Result.Failure) {
        print("" + result.reason)
        result.reason.description
    } else ""

    logPostEvent(this, epicTime, numberOfRecords, "", failureReason)
}

private fun logPostEvent(eventLogger: IEventLogger, timestamp: Long, length: Int, status: String, failureReason: String = "") {
    val eventLog = EventLog(
        EventLogType.Post.name,
        "",
        hashMapOf(
            SharePostKeys.Status.name to status,
            SharePostKeys.Timestamp.name to format8601(timestamp),
            SharePostKeys.NumberOfRecords.name to length,
            SharePostKeys.Version.name to Version,
            SharePostKeys.FailureReason.name to failureReason
        )
    )

    eventLogger.logEvent(eventLog)
}

const val Version = ""
