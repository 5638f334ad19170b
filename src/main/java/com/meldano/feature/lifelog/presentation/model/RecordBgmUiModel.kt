/*
 * Holds the immutable screen state for recording a glucose value: flags for the kind of user, the
 * allowed calibration range, memo, source flags and image state. idle() supplies the starting
 * values, and the toggle visibility is derived from these fields.
 */
package com.meldano.feature.lifelog.presentation.model

import com.meldano.global.domain.model.BannerUiModel

data class RecordBgmUiModel(
    val isCgmUser: Boolean,
    val isBgmUser: Boolean,
    val sourceType: String? = null,
    val banner: BannerUiModel?,
    val calibrationRange: IntRange,
    val glucoseValue: Int?,
    val isModify: Boolean,
    val memo: String,
    val isCalibration: Boolean,
    val calibrationToggleOn: Boolean,
    val isFromSpeech: Boolean = false,
    val isFromVision: Boolean = false,
    val pghdImage: PghdImageState,
) {
    /**
     * Recomputed on each read, so it is true only for a CGM user entering a new record, never
     * while modifying one.
     */
    val showCalibrationToggle: Boolean get() = isCgmUser && !isModify
    companion object {
        /**
         * Starting state with no value, an empty memo and range 10..600; the toggle is preset on
         * but stays hidden until isCgmUser becomes true.
         */
        fun idle() = RecordBgmUiModel(
            isCgmUser = false,
            isBgmUser = false,
            sourceType = null,
            banner = null,
            calibrationRange = 10..600,
            glucoseValue = null,
            isModify = false,
            memo = "",
            isCalibration = false,
            calibrationToggleOn = true,
            pghdImage = PghdImageState(),
        )
    }
}
