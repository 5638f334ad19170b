package com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models

// Missing from the first commit: callers read only rawValue (the alert name posted to the cloud). No caller names an
// entry and the first commit holds none of the names, so none are written here.
/** Alert names the cloud knows for this kind of alert (see [CloudAlertType]). */
enum class CloudFixedAlert(val rawValue: String)
