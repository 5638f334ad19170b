/*
 * Groups the bottom sheet's title and last sync time with its calibration-click and dismiss
 * callbacks.
 */
package com.meldano.feature.smartbgm.presentation

data class LastBgmReadingForCalibrationBottomSheetData(
    val title: String,
    val lastSyncTime: String,
    val onClickCalibration: () -> Unit,
    val onDismissRequest: () -> Unit,
)
