/*
 * Converts CGM readings between the app's CgmReading model and four outside forms: CgmEntity,
 * SyncCgmEntity, the server CgmDto and the CareSens Air SDK record. Readings come in from the
 * database, the server or the SDK, and go out as a DTO or one of the two entities. The entities
 * hold timestamps as epoch seconds. Calibration stage and trend travel as integer or enum codes,
 * and the shared helper toCalibrationStage decodes the stage for both the entity and the DTO.
 */
@file:JvmName("CgmReadingKt")

package com.meldano.global.data.cgm.model

import com.albemex.airsdk.interfaces.CareSensAirCgm
import com.albemex.airsdk.interfaces.CareSensAirConst
import com.meldano.foundation.database.entity.CgmEntity
import com.meldano.foundation.database.entity.SyncCgmEntity
import com.meldano.foundation.notification.dto.GlucoseValue
import com.meldano.global.data.cgm.model.dto.CgmDto
import com.meldano.global.data.extension.secondsToDate
import java.util.concurrent.TimeUnit

/**
 * A null sequenceNo from the entity becomes 0, so a reloaded reading always carries a number.
 * Glucose is always read as MgDl.
 */
fun CgmEntity.toCgmReading() = CgmReading(
    sensorId = this.sensorId,
    sequenceNo = this.sequenceNo ?: 0,
    glucose = Glucose(this.glucoseValue, GlucoseUnit.MgDl),
    calibrationStage = this.calibrationStage.toCalibrationStage(),
    measuredAt = this.measuredAt.secondsToDate(),
    trendType = this.trendType.localDbTrendTypeToCgmTrendType(),
    rawData = this.rawData,
    debugInfo = this.debugInfo,
)

/**
 * A missing sensorId becomes an empty string. measuredAt is passed through unchanged.
 */
fun CgmDto.toCgmReading() = CgmReading(
    sensorId = this.sensorId ?: "",
    sequenceNo = this.sequenceNumber,
    glucose = Glucose(this.glucoseValue.value, kotlin.runCatching {
        // The unit matches either the text label or the enum constant name. An unknown or differently spelled unit
        // falls back to MgDl instead of throwing.
        GlucoseUnit.values().first { it.text == this.glucoseValue.unit || it.name == this.glucoseValue.unit }
    }.getOrDefault(GlucoseUnit.MgDl)),
    calibrationStage = this.calibrationStage.toCalibrationStage(),
    measuredAt = this.measuredAt,
    trendType = this.trend.serverTrendTypeToCgmTrendType(),
    rawData = this.rawData,
    debugInfo = this.debugInfo,
)

/**
 * Maps code 1 to CHANGING and 2 to FIXED. Any other code throws IllegalArgumentException, so a bad
 * stored or server value aborts the whole conversion.
 */
fun Int.toCalibrationStage() =
    if (this == CalibrationStage.CHANGING.value) {
        CalibrationStage.CHANGING
    } else if (this == CalibrationStage.FIXED.value) {
        CalibrationStage.FIXED
    } else {
        throw IllegalArgumentException("Invalid calibration stage")
    }

/**
 * The serial gets the CareSens device prefix so that checkCgmDevice can later recognise the
 * sensorId. An unknown stage throws IllegalStateException through error, while an unknown trend
 * falls back to None.
 */
fun CareSensAirCgm.toCareSensCgmReading() = CgmReading(
    sensorId = CgmDevice.CareSens.prefix + sensorSerial,
    sequenceNo = sequenceNumber,
    glucose = Glucose(
        value = value.toFloat(),
        unit = GlucoseUnit.MgDl
    ),
    measuredAt = measurementTime.toInt().secondsToDate(),
    calibrationStage = when (stage) {
        CareSensAirConst.Stage.STAGE_FILTERED_VALUE_CHANGING.type -> CalibrationStage.CHANGING
        CareSensAirConst.Stage.STAGE_FILTERED_VALUE_FIXED.type -> CalibrationStage.FIXED
        else -> error("Illegal calibration stage")
    },
    trendType = when (trend) {
        // Trend codes M3 through 3 map in order from RapidlyDown to RapidlyUp, with 0 as Normal.
        CareSensAirConst.TrendType.TREND_TYPE_M3.type -> CgmTrendType.RapidlyDown
        CareSensAirConst.TrendType.TREND_TYPE_M2.type -> CgmTrendType.Down
        CareSensAirConst.TrendType.TREND_TYPE_M1.type -> CgmTrendType.SlowlyDown
        CareSensAirConst.TrendType.TREND_TYPE_0.type -> CgmTrendType.Normal
        CareSensAirConst.TrendType.TREND_TYPE_1.type -> CgmTrendType.SlowlyUp
        CareSensAirConst.TrendType.TREND_TYPE_2.type -> CgmTrendType.Up
        CareSensAirConst.TrendType.TREND_TYPE_3.type -> CgmTrendType.RapidlyUp
        else -> CgmTrendType.None
    },
    rawData = this.rawData,
    debugInfo = this.debugInfo,
)

/**
 * The unit is written as its text label, which the DTO reader matches first.
 */
fun CgmReading.toCgmDto() = CgmDto(
    glucoseValue = GlucoseValue(this.glucose.value, this.glucose.unit.text),
    measuredAt = this.measuredAt,
    trend = this.trendType.server,
    rawData = this.rawData,
    sensorId = this.sensorId,
    sequenceNumber = this.sequenceNo,
    // A local reading does not know the server's device id.
    deviceId = 0L,
    calibrationStage = this.calibrationStage.value,
    debugInfo = this.debugInfo
)

/**
 * measuredAt milliseconds are truncated to whole seconds, so 1700000000999 ms becomes 1700000000
 * s. The entity's toCgmReading reads them back through secondsToDate.
 */
fun CgmReading.toCgmEntity() = CgmEntity(
    sensorId = this.sensorId,
    glucoseValue = this.glucose.value,
    measuredAt = TimeUnit.MILLISECONDS.toSeconds(this.measuredAt.time),
    trendType = this.trendType.localDb,
    calibrationStage = this.calibrationStage.value,
    rawData = this.rawData,
    debugInfo = this.debugInfo,
    sequenceNo = this.sequenceNo,
)

/**
 * Sets the same fields as toCgmEntity, but builds a SyncCgmEntity instead of a CgmEntity.
 */
fun CgmReading.toSyncCgmEntity() = SyncCgmEntity(
    sensorId = this.sensorId,
    glucoseValue = this.glucose.value,
    measuredAt = TimeUnit.MILLISECONDS.toSeconds(this.measuredAt.time),
    trendType = this.trendType.localDb,
    calibrationStage = this.calibrationStage.value,
    rawData = this.rawData,
    debugInfo = this.debugInfo,
    sequenceNo = this.sequenceNo,
)
