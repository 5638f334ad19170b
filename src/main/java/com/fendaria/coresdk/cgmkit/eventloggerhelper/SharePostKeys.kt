package com.fendaria.coresdk.cgmkit.eventloggerhelper

/** Property names of a share post upload event. */
enum class SharePostKeys {
    Status,
    Timestamp,
    NumberOfRecords,
    Version,
    FailureReason,
}
