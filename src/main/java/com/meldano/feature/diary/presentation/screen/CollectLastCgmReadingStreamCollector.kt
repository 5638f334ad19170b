/*
 * Decides whether the latest CGM reading came from the current sensor's device type and falls on
 * today, and writes that flag to the view model's _hasCurrentSensorData on each emission.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.foundation.database.entity.CgmEntity
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.data.extension.secondsToMillis
import com.meldano.shared_feature.lifelog.data.model.DeviceType
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.FlowCollector

class CollectLastCgmReadingStreamCollector<T>(
    private val viewModel: DiaryViewModel
): FlowCollector<CgmEntity?> {
    override suspend fun emit(value: CgmEntity?) {
        // A device type that differs from the current sensor's yields false without any date
        // check.
        val hasData = if(viewModel.getDeviceType(value?.sensorId) == viewModel.getDeviceType(viewModel.currentSensorId)) {
            val today = LocalDateTime.now().truncatedTo(ChronoUnit.DAYS)
            // measuredAt is in seconds. Both dates are cut to midnight, so a reading at 00:05
            // today matches, while 23:50 yesterday does not.
            val lastReadingDate = value?.let { millisToLocalDateTime(it.measuredAt.secondsToMillis()) }?.truncatedTo(ChronoUnit.DAYS)

            // Check if today is the same as lastReadingDate
            lastReadingDate != null && today.isEqual(lastReadingDate)
        } else {
            false
        }
        viewModel._hasCurrentSensorData.value = hasData
    }
}
