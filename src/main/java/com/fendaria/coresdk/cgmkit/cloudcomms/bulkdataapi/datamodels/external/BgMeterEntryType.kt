package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

// Missing from the first commit: the entries its callers name; the name is what is posted (Gson).
/** Outcome of a blood glucose meter entry (calibration) as the transmitter reports it. */
enum class BgMeterEntryType {
    FactoryCalibrated,
    BGAcceptedHighMatchLikelihood,
    BGAcceptedHighMatchWithCalibrationError0,
    BGAcceptedHighMatchWithCalibrationError1,
    BGAcceptedLowMatchLikelihood,
    BGAcceptedLowMatchWithCalibrationError0,
    BGAcceptedLowMatchWithCalibrationError1,
    BGRejectedAlreadyEnteredInTheSameOrAnotherDevice,
    BGRejectedCalboundFailed,
    BGRejectedCalibrationIsNotPermittedOrReady,
    BGRejectedCalibrationModuleIsDisabled,
    BGRejectedDuplicate,
    BGRejectedNotInChronologicalOrder,
    BGRejectedOutsideAcceptableRange,
    BGRejectedOutsideOfCalboundAndFlaggedAsExtremeOutlier,
    BGRejectedStale,
    BGRejectedTimestampEarlierThanSessionStartTime,
    BGRejectedTimestampInTheFuture,
    BGRejectedUnspecified,
}
