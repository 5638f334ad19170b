package com.fendaria.coresdk.transmitterG7.command.response

// Missing from the first commit: the transmitter's calibration processing status (an enum: the event logger reads its
// name). No caller names any of its values, so none are declared here.
enum class G7CalibrationProcessingStatus
