package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

// Missing from the first commit: written from its caller (AlertScheduleItem's "AlertSettings" list), which reads
// none of its members; the server's fields of an alert's settings are not in the first commit.
/** One alert's settings in an alert schedule record. */
class AlertSettings
