package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

// Missing from the first commit: the entries its callers name; the name is what is posted (Gson).
/** Why a glucose record carries no plain value (none for a nominal reading). */
enum class GlucoseReadingStatus {
    SensorWarmUp,
    OutOfCalibration,
    SensorNoise,
    Low,
    High,
}
