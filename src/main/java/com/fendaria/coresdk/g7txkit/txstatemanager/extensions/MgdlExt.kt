package com.fendaria.coresdk.g7txkit.txstatemanager.extensions

import com.fendaria.cgmfoundation.unitofmeasure.Mgdl

/**
 * Checks if the [Mgdl] object is within the valid calibration range.
 *
 * This function verifies whether the [Mgdl] value falls within the valid calibration range,
 * which is defined as between 20 and 600 mg/dL (inclusive). It uses the value in mg/dL (`valueInMgdl`)
 * for the comparison as the range is specified in mg/dL.
 *
 * @return `true` if the [Mgdl] object's value falls within the valid calibration range;  `false` otherwise.
 */
internal fun Mgdl.validCalibrationRange() = valueInMgdl in 20u..600u
