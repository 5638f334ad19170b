/*
 * Converts calibration records from the CareSens Air SDK and from a server DTO into the app's
 * Calibration model.
 */
@file:JvmName("CalibrationKt")

package com.meldano.global.data.cgm.model

import com.albemex.airsdk.interfaces.CareSensAirCalibration
import com.meldano.global.data.cgm.model.dto.CalibrationDto
import com.meldano.global.data.extension.iso8601StringToMillis
import com.meldano.global.data.extension.secondsToDate
import java.util.Date

/**
 * measurementTime is narrowed to Int before secondsToDate turns it into a Date.
 */
fun CareSensAirCalibration.toCalibration(): Calibration {
    return Calibration(
        glucose = Glucose(
            value = this.value.toFloat(),
            unit = if (unit == null) GlucoseUnit.MmolL else {
                // Only unit code 0 gives MgDl; a null unit or any other code gives MmolL.
                if (unit == 0) GlucoseUnit.MgDl
                else GlucoseUnit.MmolL
            }
        ),
        measuredAt = this.measurementTime.toInt().secondsToDate()
    )
}

fun CalibrationDto.toCalibration(): Calibration {
    return Calibration(
        glucose = Glucose(
            value = this.glucoseValue.value,
            unit = if (this.glucoseValue.unit == GlucoseUnit.MgDl.text) {
                GlucoseUnit.MgDl
            } else {
                GlucoseUnit.MmolL
            }
        ),
        measuredAt = Date(this.measuredAt.iso8601StringToMillis())
    )
}
