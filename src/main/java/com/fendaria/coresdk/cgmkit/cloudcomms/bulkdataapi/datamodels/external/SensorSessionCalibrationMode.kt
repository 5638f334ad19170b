package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

// Missing from the first commit: the entries its callers name; the name is what is posted (Gson).
/** How the session is calibrated. */
enum class SensorSessionCalibrationMode {
    SensorCode,
}
