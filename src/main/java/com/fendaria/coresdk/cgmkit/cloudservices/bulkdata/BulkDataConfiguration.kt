package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

/**
 * Configuration parameters for bulk data.
 */
class BulkDataConfiguration(
    /** Determines if the values for the data are displayed in mmol units. */
    val isMmolDisplayMode: Boolean,
    /** Determines if the data is blinded. */
    val isBlindedMode: Boolean,
    /** Determines if user calibration events should be logged as well. */
    val shouldLogUserCalibrationEvents: Boolean = false
)
