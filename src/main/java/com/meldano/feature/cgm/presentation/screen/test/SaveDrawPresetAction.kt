/*
 * When invoked as a () -> Unit, it reads the current draw-preset inputs from the shared Compose
 * states, builds a DrawPresetInfo from them and hands it to the save callback. The states are read
 * at call time rather than at construction, so each invocation saves whatever the inputs hold at
 * that moment.
 */
package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.meldano.feature.cgm.presentation.model.DrawPresetInfo
import com.meldano.global.data.cgm.model.CgmDevice

class SaveDrawPresetAction(
    private val saveDrawPresetInfo: (DrawPresetInfo) -> Unit,
    private val minimumValueDelegate: MutableIntState,
    private val maximumValueDelegate: MutableIntState,
    private val dataAmountDelegate: MutableIntState,
    private val intervalDelegate: MutableFloatState,
    private val stabilizationDurationDelegate: MutableFloatState,
    private val cgmDeviceDelegate: MutableState<CgmDevice>,
) : () -> Unit {
    override fun invoke() {
        val minimumValue = getMinimumValue(minimumValueDelegate)
        val maximumValue = getMaximumValue(maximumValueDelegate)
        val dataAmount = getDataAmount(dataAmountDelegate)
        // toInt truncates toward zero, so an interval of 2.9 is saved as 2.
        val interval = getInterval(intervalDelegate).toInt()
        // The value is truncated before being multiplied by 60, so 1.5 becomes 1 and then 60, not
        // 90.
        val stabilizationDuration = getStabilizationDuration(stabilizationDurationDelegate).toInt() * 60

        val cgmDevice = getCgmDevice(cgmDeviceDelegate)
        val drawPresetInfo = DrawPresetInfo(
            dataAmount = dataAmount,
            minimumValue = minimumValue,
            maximumValue = maximumValue,
            drawInterval = interval,
            stabilizationDuration = stabilizationDuration,
            cgmDevice = cgmDevice
        )
        // A new DrawPresetInfo is built and passed on every invocation, so repeated clicks call
        // the callback again each time.
        saveDrawPresetInfo(drawPresetInfo)
    }
}
