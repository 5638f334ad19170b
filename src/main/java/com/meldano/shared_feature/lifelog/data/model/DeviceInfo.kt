/*
 * Holds Compose state that decides whether a device-company label is shown for the chart's current
 * date, and what it says. updateHasCurrentDateStatus picks the points that fall on
 * interaction.currentDate and records whether any exist and whether both known companies appear
 * among them. updateVisibleDeviceInfo then reads those flags, so it must run after the status
 * update for the same date. When only one company appears, the private helper also stores that
 * company in currentDateDeviceType.
 */
package com.meldano.shared_feature.lifelog.data.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.data.Point
import com.meldano.foundation.chart.common.extension.secondsToMidnightInstant

data class DeviceInfo(
    val hasCurrentData: MutableState<Boolean> = mutableStateOf(false),
    val hasCurrentSensorData: MutableState<Boolean> = mutableStateOf(false),
    val hasCurrentDateMultipleDeviceType: MutableState<Boolean> = mutableStateOf(false),
    val currentDateDeviceType: MutableState<String> = mutableStateOf(""),
    val isVisibleDeviceType: MutableState<Boolean> = mutableStateOf(false),
    val visibleDeviceTypeText: MutableState<String> = mutableStateOf(""),
) {
    internal fun updateHasCurrentDateStatus(
        interaction: Interaction,
        pointList: List<Point>,
        hasCurrentSensorData: Boolean,
    ) {
        // A point counts for the date when its xValue, converted by secondsToMidnightInstant,
        // equals currentDate, so an empty pointList leaves hasCurrentData false.
        val currentPointList = pointList.filter {
            it.xValue.secondsToMidnightInstant() == interaction.currentDate.value
        }
        hasCurrentData.value = currentPointList.isNotEmpty()
        this.hasCurrentSensorData.value = hasCurrentSensorData
        // When neither company appears, currentDateDeviceType keeps the value from an earlier
        // call.
        hasCurrentDateMultipleDeviceType.value = currentPointList.hasCurrentDateMultipleDeviceType()
    }

    internal fun updateVisibleDeviceInfo(interaction: Interaction) {
        // Visibility starts from hasCurrentData, so with no points on the date the label is hidden
        // and its text is left unchanged.
        var value = hasCurrentData.value
        if (value) {
            if (hasCurrentDateMultipleDeviceType.value) {
                // With both companies on the date, the text comes from the selected point's
                // DEVICE_COMPANY entry, or is empty if nothing is selected or the key is missing.
                visibleDeviceTypeText.value = interaction.selectedPoint.value?.extraInfo?.get(
                    "DEVICE_COMPANY"
                ).orEmpty()
                // The label then shows only while a tab or long press is active and the text is
                // not blank.
                value = value && (interaction.isTabActive.value || interaction.isLongPressActive.value)
                        && visibleDeviceTypeText.value.isNotBlank()
            } else {
                // With one company, the label shows whenever the date has data.
                visibleDeviceTypeText.value = currentDateDeviceType.value
            }
        }
        isVisibleDeviceType.value = value
    }

    // With a single device company on the date, also stores it in currentDateDeviceType.
    private fun List<Point>.hasCurrentDateMultipleDeviceType(): Boolean {
        // Each flag marks whether one known company appears, and any other DEVICE_COMPANY value is
        // ignored.
        var fendaRia = false
        var albeMex = false
        forEach { point ->
            when (point.extraInfo["DEVICE_COMPANY"]) {
                DeviceType.FENDARIA.companyName -> fendaRia = true
                DeviceType.ISENSE.companyName -> albeMex = true
            }
        }
        // For example, points from Fendaria only store "Fendaria" and return false.
        return  when {
            fendaRia && albeMex -> true
            fendaRia -> {
                currentDateDeviceType.value = DeviceType.FENDARIA.companyName
                false
            }
            albeMex -> {
                currentDateDeviceType.value = DeviceType.ISENSE.companyName
                false
            }
            else -> false
        }
    }
}
