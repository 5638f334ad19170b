package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

// Missing from the first commit: written from its caller (AlertOverrideSettings' "Mode"), which names none of its
// values; the server's override modes are not in the first commit.
/** The mode of an alert override (do not disturb). */
enum class AlertOverrideMode
