/*
 * Tells whether the connected sensor is still before its stabilization time by comparing the
 * current time, in seconds, with the stableAt of the sensor in the repository.
 */
package com.meldano.feature.cgm.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.meldano.global.data.extension.millisToSeconds
import com.meldano.global.data.repository.CgmRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ConnectSensorCompleteViewModel @Inject constructor(
    private val cgmRepository: CgmRepository
) : ViewModel() {

    fun needStabilization(): Boolean {
        // With no current sensor this falls back to 0, so the method returns false.
        val stableAt = cgmRepository.sensorStream.value?.stableAt ?: 0
        return System.currentTimeMillis().millisToSeconds() < stableAt
    }
}
