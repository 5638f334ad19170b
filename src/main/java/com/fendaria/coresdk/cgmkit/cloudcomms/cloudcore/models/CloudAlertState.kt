package com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models

// Missing from the first commit: callers only store it by name and read it back (valueOf). No caller names an entry
// and the first commit holds none of the names, so none are written here.
/** State of an alert event as posted to the cloud. */
enum class CloudAlertState
