/*
 * Calibration stages, each with the integer code that toCalibrationStage maps back from.
 */
package com.meldano.global.data.cgm.model

enum class CalibrationStage(val value: Int) {
    CHANGING(1),
    FIXED(2);
}
