/*
 * Stores, per sensor serial number in SharedPreferences, the calibration count at the time
 * setCurrentCalibrationCount is called. Later calls compare that stored count with the live count
 * to decide whether the calibration banner shows.
 */
package com.meldano.global.domain.cgm.usecase

import android.content.SharedPreferences

import com.meldano.global.data.cgm.CgmSensorDataSource
import com.meldano.global.data.repository.CgmSensorStatus

import javax.inject.Inject

class CalibrationBannerManager
@Inject
constructor(private val pref: SharedPreferences, private val cgmSensorDataSource: CgmSensorDataSource) {
    fun setCurrentCalibrationCount() {
        // With no current sensor, nothing is stored.
        val serialNo = cgmSensorDataSource.sensorStream.value?.serialNo ?: return
        val count = cgmSensorDataSource.calibrations.count()
        pref.edit().putInt(getGetCalibrationCountKey(serialNo), count).apply()
    }

    fun shouldShowCalibrationBanner(): Boolean {
        if (cgmSensorDataSource.sensorStatusStream.value != CgmSensorStatus.Active) {
            return false
        }
        val sensor = cgmSensorDataSource.sensorStream.value ?: return false
        val registeredCount = pref.getInt(getGetCalibrationCountKey(sensor.serialNo), 0)
        val newCount = cgmSensorDataSource.calibrations.count()
        // True only for a nonzero stored count that still matches: stored 3 and now 3 gives true,
        // now 4 gives false, and stored 0 or no entry gives false.
        return registeredCount != 0 && registeredCount == newCount
    }

    private fun getGetCalibrationCountKey(sensorSerialNo: String?) = "${sensorSerialNo}_cal_count"
}
