package com.fendaria.coresdk.cgmkit.eventlogger.models

// Default of 2592000000 is 30 days in milliseconds
data class EventLoggerConfiguration(val purgeRecordsOlderThan: Long = 2592000000L)
