package com.fendaria.coresdk.cgmkit.systemservice

// Missing from the first commit: callers only pass it along and store it (IScheduledEvent.identifier). No caller
// names an entry and the first commit holds none, so none are written here.
/** Identifies a scheduled (alarm) event. */
enum class ScheduledEventIdentifier
