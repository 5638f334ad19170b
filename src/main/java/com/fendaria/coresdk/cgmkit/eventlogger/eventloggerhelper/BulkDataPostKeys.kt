package com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper

// Missing from the first commit: written from its caller (NetworkingEventLogger).
/** Property names of a bulk data post event. */
enum class BulkDataPostKeys {
    Version,
    FailureReason,
    NumberOfRecords,
    Status,
    Timestamp,
    Route,
}
