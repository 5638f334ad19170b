package com.meldano.global.data.repository

import androidx.annotation.StringRes
import com.meldano.common_ui.R

/**
 * State of the current CGM sensor, as reported by the active CgmSensorDataSource.
 * NotExist means no sensor is registered.
 */
enum class CgmSensorStatus(@StringRes val stringRes: Int, val isError: Boolean = false) {
    NotExist(R.string.sensor_disconnected),
    Stabilizing(R.string.stabilizing),
    Active(R.string.sensor_wearing),
    NeedCalibration(R.string.need_calibration),
    LowBattery(R.string.low_battery_title),
    BriefIssue(R.string.brief_issue, isError = true),
    StabilizingFailed(R.string.stabilization_failed, isError = true),
    Error(R.string.sensor_error_title, isError = true),
    Expired(R.string.sensor_expiration_date, isError = true);

    /** A sensor in this state is connected and sends readings (or will, once stabilized). */
    fun connectable() = this == Stabilizing || this == Active || this == NeedCalibration ||
        this == LowBattery || this == BriefIssue

    /** A blood glucose value can calibrate the sensor only while it measures. */
    fun canCalibrate() = this == Active || this == NeedCalibration || this == LowBattery
}
